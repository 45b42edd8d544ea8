package com.lanraren.buschecker.managers;

/**
 * Hears about stop alerts from StopAlertManager, always on the main thread. Each callback does
 * nothing unless the listener overrides it, so a screen takes only the events it shows.
 */
public interface StopAlertListener {

    /** An alert was set and its geofence registered. */
    default void onAlertSet() {
    }

    /** An alert was cleared: by the user, because it went off, or because its fence could not be set. */
    default void onAlertCleared() {
    }

    /** The user opened the notice of the alert for this stop (the stop alert notification). */
    default void onAlertNotice(String stopCode) {
    }

    /** The alert for this stop has just gone off. */
    default void onAlertTriggered(String stopCode) {
    }
}
