package com.lanraren.buschecker.ui.actionprovider;

import android.view.View;

import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.datamodel.v2.DirectionsResponse;

/**
 * Drops the list of planned journeys down under the action view; with no planned journey to list, the
 * provider's listener is told there is no data.
 */
class ActionViewClickListener implements View.OnClickListener {
    private final PlanJourneyActionProvider provider;
    private final View actionView;

    ActionViewClickListener(PlanJourneyActionProvider provider, View actionView) {
        this.provider = provider;
        this.actionView = actionView;
    }

    @Override
    public void onClick(View v) {
        final DirectionsResponse plan = MyApplication.instance.getDataStore().getPlannerStore().getJourneyPlan();
        if (plan == null || plan.journeys == null || plan.journeys.isEmpty()) {
            if (provider.mListener != null) {
                provider.mListener.onClickNoData(provider);
            }
            return;
        }
        provider.showJourneysMenuDropDown(actionView);
    }
}
