package com.lanraren.buschecker.ui.activity;

import android.view.View;

import com.lanraren.buscheckeruklite.R;

/**
 * The countdown ran out: on the UI thread, shows the progress and fetches the stop's arrivals; the answer comes
 * back to the activity as the fetcher's listener.
 */
class ExpireCountdownRunnable implements Runnable {
    private final TransitStopActivity activity;

    ExpireCountdownRunnable(TransitStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (null == activity.arrivalsFetcher || null == activity.stop) {
            // nothing to fetch for (the screen is closing)
            activity.refreshing = false;
            return;
        }
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.refreshLabel.setText(activity.getString(R.string.refreshing));
        activity.arrivalsFetcher.getArrivalsForStop(activity.stop, false);
    }
}
