/*
 * A TimerTask whose every run calls tickCountdown on the stop screen; a Timer runs it on the
 * Timer's own thread, not the UI thread.
 */
package com.lanraren.buschecker.ui.activity;

import java.util.TimerTask;

/** The stop screen's one-second timer tick. */
class CountdownTask extends TimerTask {
    private final TransitStopActivity activity;

    CountdownTask(TransitStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tickCountdown();
    }
}
