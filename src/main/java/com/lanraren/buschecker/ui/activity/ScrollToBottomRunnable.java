package com.lanraren.buschecker.ui.activity;

import android.view.View;

/** Scrolls the stop screen's arrivals view to its end once it has been laid out. */
class ScrollToBottomRunnable implements Runnable {
    private final TransitStopActivity activity;

    ScrollToBottomRunnable(TransitStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
