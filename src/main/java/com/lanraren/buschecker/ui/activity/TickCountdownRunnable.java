package com.lanraren.buschecker.ui.activity;

import com.lanraren.buscheckeruklite.R;

/** Shows, on the UI thread, the seconds left until the stop screen fetches its arrivals again. */
class TickCountdownRunnable implements Runnable {
    private final TransitStopActivity activity;

    TickCountdownRunnable(TransitStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLabel.setText(activity.getString(R.string.refresh_countdown_template, activity.countdown));
    }
}
