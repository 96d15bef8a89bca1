// Stand-in for Fabric, the crash reporting service's SDK entry: with() starts the given kits,
// which here only logs.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static Fabric with(Context context, Crashlytics... kits) {
        Log.i("Fabric", kits.length + " crash reporting kit(s) started for " + context.getPackageName());
        return new Fabric();
    }
}
