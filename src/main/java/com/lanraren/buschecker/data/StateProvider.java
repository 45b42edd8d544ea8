package com.lanraren.buschecker.data;

import com.lanraren.buschecker.datamodel.v2.journeytracking.JourneyTracker;

/**
 * The map screen's state: which source its stops come from (near the location or a route), the route being
 * shown, the planner's directions and the journey being tracked. Listeners hear when the source changes.
 */
public interface StateProvider {
    /** The journey being tracked, or null when none is. */
    JourneyTracker getJourneyTracker();

    DataSource getCurrentState();

    boolean isNearLocationSource();

    /** Switches the source; the listeners are told of it. */
    void setSource(DataSource source);

    /** The source the map switches to to show a route (the route controller's). */
    DataSource getRouteSource();

    /** Whether the journey planner has directions (a journey plan). */
    boolean hasDirections();

    /** Whether the route shown may be switched to another direction: a route (not a journey) is shown. */
    boolean canChangeRouteDirection();

    /** Forgets the route shown. */
    void resetRouteState();

    void addListener(StateProviderListener listener);

    void removeListener(StateProviderListener listener);
}
