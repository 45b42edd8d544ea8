package com.lanraren.buschecker.ui.actionprovider;

import android.view.View;

/** Drops the list of planned journeys down under the action view. */
class ActionViewClickListener implements View.OnClickListener {
    private final PlanJourneyActionProvider provider;
    private final View actionView;

    ActionViewClickListener(PlanJourneyActionProvider provider, View actionView) {
        this.provider = provider;
        this.actionView = actionView;
    }

    @Override
    public void onClick(View v) {
        provider.showJourneysMenuDropDown(actionView);
    }
}
