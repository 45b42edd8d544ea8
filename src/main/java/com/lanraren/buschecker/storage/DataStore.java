package com.lanraren.buschecker.storage;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lanraren.buschecker.data.AppState;
import com.lanraren.buschecker.data.PlannerStore;
import com.lanraren.buschecker.datamodel.v2.DirectionsRequest;

/** The app's store of user data (planner requests, favourites), kept per application. */
public class DataStore implements AppState {
    private final Context context;
    private final PlannerStore plannerStore = new PlannerStore();

    public DataStore(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The journey planner's store (its last plan), as PlanJourneyActionProvider reads it. */
    public PlannerStore getLanveNo() {
        return plannerStore;
    }

    /** The journey planner's store, as the planner screen reads it. */
    public PlannerStore getPlannerStore() {
        return plannerStore;
    }

    /** Saves the planner request being edited to the app's preferences. */
    @Override
    public void saveState() {
        DirectionsRequest request = plannerStore.getRequest();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("planner_request", request == null ? null : request.toJson())
                .apply();
    }
}
