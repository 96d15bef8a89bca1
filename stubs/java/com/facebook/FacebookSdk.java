// Stand-in for the Facebook SDK (sign-in), which cannot be had here: initialising only logs.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "initialized for " + context.getPackageName());
    }
}
