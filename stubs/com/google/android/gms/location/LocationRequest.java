// Stand-in for Google Play services' location request (play-services-location needs Play services, which this device
// lacks): how often and how precisely the fused provider (LocationServices) is asked for fixes.
package com.google.android.gms.location;

public final class LocationRequest {
    private int priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
    private long intervalMillis = 3600000L;
    private long minUpdateIntervalMillis = 600000L;
    private float minUpdateDistanceMeters = 0f;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        intervalMillis = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        minUpdateIntervalMillis = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        minUpdateDistanceMeters = meters;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public long getMinUpdateIntervalMillis() {
        return minUpdateIntervalMillis;
    }

    public float getMinUpdateDistanceMeters() {
        return minUpdateDistanceMeters;
    }

    public static final class Builder {
        private final LocationRequest request = new LocationRequest();

        /** Fixes every [intervalMillis], and no more often unless setMinUpdateIntervalMillis allows it. */
        public Builder(long intervalMillis) {
            request.setInterval(intervalMillis).setFastestInterval(intervalMillis);
        }

        public Builder setPriority(int priority) {
            request.setPriority(priority);
            return this;
        }

        public Builder setMinUpdateIntervalMillis(long millis) {
            request.setFastestInterval(millis);
            return this;
        }

        public LocationRequest build() {
            return request;
        }
    }
}
