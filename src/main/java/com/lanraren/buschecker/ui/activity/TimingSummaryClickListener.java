package com.lanraren.buschecker.ui.activity;

import android.view.View;

/** Tapping the journey time opens the date and time picker. */
class TimingSummaryClickListener implements View.OnClickListener {
    private final DirectionsRequestActivity activity;

    TimingSummaryClickListener(DirectionsRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDateTimePicker();
    }
}
