package com.lanraren.buschecker.ui.helpers;

/**
 * The stop screen as its menu's helpers see it: told when the stop alert set from the menu changes or fires,
 * and when the spoken arrivals stop.
 */
public interface StopMenuListener {
    void onAlertSet();

    void onAlertCleared();

    /** The alert's stop is near. */
    void onAlertNotice(String stopCode);

    /** The alert's stop is reached. */
    void onAlertTriggered(String stopCode);

    /** Speaking the arrivals stopped (turned off, or text to speech failed). */
    void onSpeechStopped();
}
