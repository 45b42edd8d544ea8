package com.lanraren.buschecker.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/** While the planner works, its progress layer takes every touch so nothing under it is changed. */
class ProgressTouchListener implements View.OnTouchListener {
    private final DirectionsRequestActivity activity;

    ProgressTouchListener(DirectionsRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
