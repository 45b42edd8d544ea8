package com.lanraren.buschecker.ui.actionprovider;

import android.content.Context;
import android.content.Intent;

import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.datamodel.v2.Journey;
import com.lanraren.buschecker.ui.activity.DirectionsRequestActivity;

/**
 * A PlanJourneyActionProvider listener for a screen that only knows how to open the journey planner
 * (onLaunchPlanJourney: the plan's journeys when there is a plan, else a new request). A journey picked from
 * the drop-down, or a tap with no plan, opens the planner; "New journey" drops the plan first, so the planner
 * starts a new request; "Return journey" opens the planner with the request's ends swapped.
 */
public abstract class PlanJourneyLaunchListener implements PlanJourneyActionProvider.PlanJourneyActionProviderListener {

    public abstract void onLaunchPlanJourney();

    @Override
    public void onClickJourney(PlanJourneyActionProvider sender, Journey journey) {
        onLaunchPlanJourney();
    }

    @Override
    public void onClickReturnJourneyButton(PlanJourneyActionProvider sender) {
        final Context context = sender.getContext();
        final Intent planner = new Intent(context, DirectionsRequestActivity.class);
        planner.putExtra("RETURN_JOURNEY", true);
        context.startActivity(planner);
    }

    @Override
    public void onClickNewJourneyButton(PlanJourneyActionProvider sender) {
        MyApplication.instance.getDataStore().getPlannerStore().startNewRequest();
        onLaunchPlanJourney();
    }

    @Override
    public void onClickNoData(PlanJourneyActionProvider sender) {
        onLaunchPlanJourney();
    }
}
