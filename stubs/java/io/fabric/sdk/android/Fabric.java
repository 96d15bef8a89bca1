// Stand-in for Fabric, the crash reporting service's SDK entry: with() starts the given kits.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static Fabric with(Context context, Crashlytics... kits) {
        for (Crashlytics kit : kits) kit.install();
        Log.i("Fabric", "crash reporting started for " + context.getPackageName());
        return new Fabric();
    }
}
