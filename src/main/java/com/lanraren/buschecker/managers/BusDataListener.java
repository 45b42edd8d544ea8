package com.lanraren.buschecker.managers;

/**
 * Told by StopAlertManager what happens to stop alerts, so a screen showing a stop can update its
 * alert menu item and tell the user.
 */
public interface BusDataListener {
    /** An alert was set (its geofence is in place). */
    void onAlertSet();

    /** The alert was cleared. */
    void onAlertCleared();

    /** The user is nearing the stop with this code. */
    void onAlertNotice(String stopCode);

    /** The alert of the stop with this code went off. */
    void onAlertTriggered(String stopCode);
}
