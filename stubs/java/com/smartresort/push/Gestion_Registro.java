// Stand-in for the push registration (GCM) of the platform, which cannot be had here: logs the request.
package com.smartresort.push;

import android.content.Context;
import android.util.Log;

public class Gestion_Registro {
    public static void realizar_Registro(Context context, String senderId) {
        Log.i("Gestion_Registro", "push registration of " + context.getPackageName() + " with sender " + senderId);
    }
}
