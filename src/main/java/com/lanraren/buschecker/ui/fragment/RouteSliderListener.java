/*
 * Callbacks from the route slider to its screen: tracking toggled or stopped, updates of a journey
 * stop with position and progress, and a request to toggle location tracking.
 */
package com.lanraren.buschecker.ui.fragment;

import com.google.android.gms.maps.model.LatLng;
import com.lanraren.buschecker.datamodel.v2.JourneyLeg;
import com.lanraren.buschecker.datamodel.v2.TransitStopScheduledCall;

/** The route slider's callbacks to its screen. */
public interface RouteSliderListener {
    void onToggleTracking(boolean tracking);

    void onTrackingStopped(boolean hasTracker);

    void onJourneyStopUpdated(boolean trackingJourney, JourneyLeg leg, float perc, LatLng pos, TransitStopScheduledCall call);

    void toggleLocationTracking();
}
