// Stand-in for Google Play services' LocationRequest: the priority and fastest interval that the
// fused client stand-in hands on to Android's LocationManager.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long fastestInterval;

    /** Kept by the real API for its own batching; LocationManager takes only the fastest interval. */
    public void setInterval(long millis) {
    }

    public void setFastestInterval(long millis) {
        fastestInterval = millis;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    long getFastestInterval() {
        return fastestInterval;
    }

    /** The device provider that serves this priority: "gps" for high accuracy, else "network". */
    String provider() {
        return priority == PRIORITY_HIGH_ACCURACY ? "gps" : "network";
    }
}
