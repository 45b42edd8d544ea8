package com.lanraren.buschecker.managers;

/**
 * Told by StopAlertManager what happens to stop alerts, so a screen showing a stop can update its
 * alert menu item and tell the user (the StopAlertListener calls, which such a screen implements).
 */
public interface BusDataListener extends StopAlertListener {
}
