// Stand-in for the Crashlytics crash reporting kit (the service cannot be had here): Fabric.with
// installs it, and an uncaught crash is written to the log before the previous handler runs.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previous;

    public void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof Crashlytics) return;
        previous = current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("Crashlytics", "crash in " + t.getName(), e);
        if (previous != null) previous.uncaughtException(t, e);
    }
}
