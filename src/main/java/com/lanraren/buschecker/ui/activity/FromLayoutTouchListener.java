/*
 * On release of a touch on the From row, the planner's request makes the origin its active end and
 * the screen is redrawn.
 */
package com.lanraren.buschecker.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lanraren.buschecker.datamodel.v2.DirectionsRequest;

/** Touching the planner's "From" row makes the journey's origin the end being edited. */
class FromLayoutTouchListener implements View.OnTouchListener {
    private final DirectionsRequestActivity activity;

    FromLayoutTouchListener(DirectionsRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acting only on release sets the end once per tap, not on every down and move event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.getDataStore().getRequest().setActiveDirection(DirectionsRequest.ActiveDirection.origin);
            activity.refreshUi();
        }
        // Returning true consumes every event, including down and move, so the row's own touch
        // handling does not run.
        return true;
    }
}
