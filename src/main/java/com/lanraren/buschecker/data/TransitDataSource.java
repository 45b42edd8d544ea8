package com.lanraren.buschecker.data;

import com.lanraren.buschecker.datamodel.v2.DirectionsResponse;

/**
 * The transit data the map screen draws: the journey planner's directions, and the route shown in route mode
 * (its id; none while a journey or nothing is shown).
 */
public class TransitDataSource {
    private final PlannerStore plannerStore;
    private String routeId;

    public TransitDataSource(PlannerStore plannerStore) {
        this.plannerStore = plannerStore;
    }

    /** The planner's last journey plan, or null when there is none. */
    public DirectionsResponse getDirectionsResponse() {
        return plannerStore.getJourneyPlan();
    }

    /** The id of the route shown, or null. */
    public String getRouteId() {
        return routeId;
    }

    /** The route shown (null for a journey or none). */
    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
}
