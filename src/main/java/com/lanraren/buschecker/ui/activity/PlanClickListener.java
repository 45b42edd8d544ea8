/*
 * Click handler for the plan button that passes each tap straight to the planner screen's
 * planJourney.
 */
package com.lanraren.buschecker.ui.activity;

import android.view.View;

/** The plan button plans the journey. */
class PlanClickListener implements View.OnClickListener {
    private final DirectionsRequestActivity activity;

    PlanClickListener(DirectionsRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.planJourney();
    }
}
