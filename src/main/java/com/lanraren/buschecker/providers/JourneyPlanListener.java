package com.lanraren.buschecker.providers;

import com.lanraren.buschecker.datamodel.v2.DirectionsResponse;

/** Told the plan a JourneyPlanProvider made, or why planning failed. */
public interface JourneyPlanListener {
    void onJourneyPlanned(JourneyPlanProvider provider, DirectionsResponse response);

    void onJourneyPlanError(JourneyPlanProvider provider, String message);
}
