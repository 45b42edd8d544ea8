package com.lanraren.buschecker.ui.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.lanraren.buschecker.data.PlannerStore;
import com.lanraren.buschecker.datamodel.v2.DirectionsRequest;
import com.lanraren.buschecker.datamodel.v2.DirectionsResponse;
import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.lanraren.buschecker.providers.JourneyPlanListener;
import com.lanraren.buschecker.providers.JourneyPlanProvider;
import com.lanraren.buschecker.providers.fat.FATTransitJourneyPlanWebFetcher;
import com.google.android.gms.maps.model.LatLng;

/**
 * Plans the request: finds the journey planner serving the origin's position (the product has one, the FAT
 * planner) and sends it the request; the plan, or why planning failed, goes to the planner store. Cancelling the
 * task cancels the planning, or, once the planning has started, keeps its result out of the store.
 */
class FetchRouteTask extends AsyncTask<LatLng, Void, JourneyPlanProvider> implements JourneyPlanListener {
    private final DirectionsRequestActivity activity;
    private final Context context;
    private final PlacePoint origin;
    private final DirectionsRequest request;
    private JourneyPlanProvider planner;

    FetchRouteTask(DirectionsRequestActivity activity, Context context, PlacePoint origin, DirectionsRequest request) {
        this.activity = activity;
        this.context = context;
        this.origin = origin;
        this.request = request;
    }

    @Override
    protected JourneyPlanProvider doInBackground(LatLng... params) {
        return new FATTransitJourneyPlanWebFetcher(context);
    }

    @Override
    protected void onPostExecute(JourneyPlanProvider provider) {
        planner = provider;
        planner.addListener(this);
        planner.planJourney(request);
    }

    @Override
    protected void onCancelled() {
        if (planner != null) {
            planner.cancel();
        }
    }

    @Override
    public void onJourneyPlanned(JourneyPlanProvider provider, DirectionsResponse response) {
        if (!isCancelled()) store().setJourneyPlan(response);
    }

    @Override
    public void onJourneyPlanError(JourneyPlanProvider provider, String message) {
        if (!isCancelled()) store().setPlanningError(message);
    }

    private PlannerStore store() {
        if (activity.routeTask == this) {
            activity.routeTask = null;
        }
        return activity.getDataStore();
    }
}
