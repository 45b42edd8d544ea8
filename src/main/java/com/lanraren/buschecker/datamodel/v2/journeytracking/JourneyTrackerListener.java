/*
 * Callbacks for a journey tracker starting, pausing and resuming, and for changes to its
 * instruction, distances, status and current leg. It also reports each processed location and
 * passes on alert text.
 */
package com.lanraren.buschecker.datamodel.v2.journeytracking;

/** Told of a journey tracker's changes. */
public interface JourneyTrackerListener {
    void onBeginTracking();

    void onPauseTracking();

    void onResumeTracking();

    void onCurrentInstructionUpdated();

    void onDistanceToCurrentInstructionUpdated();

    void onDistanceToJourneyEndUpdated();

    void onTrackerStatusUpdated();

    void onCurrentLegIndexChanged();

    void onProcessedNewLocation();

    void onAlertMessage(String message);
}
