package com.lanraren.buschecker.data;

import com.lanraren.buschecker.datamodel.v2.DirectionsResponse;

/** Stand-in: the planner's part of the DataStore, holding the last journey plan (none yet). */
public class PlannerStore {
    private DirectionsResponse journeyPlan;

    public DirectionsResponse getJourneyPlan() {
        return journeyPlan;
    }
}
