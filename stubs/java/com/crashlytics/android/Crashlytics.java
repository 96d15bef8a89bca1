// Stand-in for the Crashlytics crash reporting kit (the service cannot be had here): a kit that
// Fabric.with starts; nothing is reported.
package com.crashlytics.android;

public class Crashlytics {
}
