// Stand-in for Google Analytics v4's com.google.android.gms.analytics.Tracker
// (play-services-analytics-impl is not served): keeps its settings; hits are dropped, nothing is sent.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private boolean exceptionReporting;
    private boolean autoActivityTracking;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void enableAutoActivityTracking(boolean enable) {
        autoActivityTracking = enable;
    }

    /** The hit is dropped: there is no analytics service here. */
    public void send(Map<String, String> params) {
    }
}
