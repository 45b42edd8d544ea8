/*
 * On a touch's ACTION_UP, sets the request's active direction to destination and then has the
 * activity refresh its UI to show it.
 */
package com.lanraren.buschecker.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lanraren.buschecker.datamodel.v2.DirectionsRequest;

/** Touching the planner's "To" row makes the journey's destination the end being edited. */
class ToLayoutTouchListener implements View.OnTouchListener {
    private final DirectionsRequestActivity activity;

    ToLayoutTouchListener(DirectionsRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.getDataStore().getRequest().setActiveDirection(DirectionsRequest.ActiveDirection.destination);
            activity.refreshUi();
        }
        // Every touch event is consumed, down and move included, so the view's own touch and click
        // handling never sees them.
        return true;
    }
}
