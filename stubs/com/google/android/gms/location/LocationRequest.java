// Stand-in for Play services' LocationRequest: the interval, distance and count of updates the location client asks LocationManager for.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Starts at 0, unlike Play services' default of one hour.
     */
    long mInterval;
    float mSmallestDisplacement;
    int mNumUpdates = Integer.MAX_VALUE;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    /** LocationManager has no fastest interval; updates come at most every interval. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        mSmallestDisplacement = meters;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        mNumUpdates = numUpdates;
        return this;
    }

    /** Updates always come from the GPS provider, the high accuracy one. */
    public LocationRequest setPriority(int priority) {
        return this;
    }
}
