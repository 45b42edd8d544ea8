package com.lanraren.buschecker.ui.helpers;

import com.lanraren.buschecker.managers.StopAlertListener;

/**
 * The stop screen as its menu's helpers see it: hears about the stop alert set from the menu (as a
 * StopAlertListener of StopAlertManager) and when the spoken arrivals stop (SpeechController).
 */
public interface StopMenuListener extends StopAlertListener {
    /** Speaking the arrivals stopped (turned off, or text to speech failed). */
    void onSpeechStopped();
}
