package com.lanraren.buschecker.datamodel.v2;

import android.text.TextUtils;

import java.util.List;

/** A leg ridden on a transit vehicle: the stops it calls at, from the reference (boarding) stop on. */
public class TransitJourneyLeg extends JourneyLeg {
    public String referenceStopID;
    public List<TransitStopScheduledCall> scheduledStopCalls;

    public boolean hasStopCalls() {
        return scheduledStopCalls != null && !scheduledStopCalls.isEmpty();
    }

    /** The index of the reference stop's call, or -1 when there is none. */
    public int getReferenceStopIndex() {
        if (TextUtils.isEmpty(referenceStopID) || scheduledStopCalls == null) {
            return -1;
        }
        for (int i = 0; i < scheduledStopCalls.size(); i++) {
            TransitStopScheduledCall call = scheduledStopCalls.get(i);
            if (call != null && call.stop != null && referenceStopID.equals(call.stop.primaryCode)) {
                return i;
            }
        }
        return -1;
    }
}
