package com.lanraren.buschecker.datamodel;

import java.util.ArrayList;

/** A stop's arrivals list as one fetch gave it, with what the service says about refreshing it. */
public class TransitArrivals {
    /** The rows to show, in order; placeholder rows included. */
    public ArrayList<TransitArrival> arrivals = new ArrayList<TransitArrival>();
    /** The board the arrivals belong to; the saved route filter is kept per board. */
    public String stopBoardId;
    /** Whether the screen may fetch again by itself, and after how many seconds. */
    public boolean enableAutoRefresh = true;
    public int autoRefreshDuration = 30;
    /** Whether an interstitial ad may be shown with these arrivals. */
    public boolean interstitialPermitted;

    /** True when some departures are live and others timetabled. */
    public boolean getAreMixedPredictionTypes() {
        boolean anyRealtime = false, anyScheduled = false;
        for (TransitArrival arrival : arrivals) {
            if (!arrival.isArrival()) {
                continue;
            }
            if (arrival.isRealtime) {
                anyRealtime = true;
            } else {
                anyScheduled = true;
            }
        }
        return anyRealtime && anyScheduled;
    }

    /** True when at least one departure is live. */
    public boolean getAreAnyArrivalsRealtime() {
        for (TransitArrival arrival : arrivals) {
            if (arrival.isArrival() && arrival.isRealtime) {
                return true;
            }
        }
        return false;
    }
}
