package com.lanraren.buschecker.storage;

import android.content.Context;

import com.lanraren.buschecker.data.PlannerStore;

/** The app's store of user data (planner requests, favourites), kept per application. */
public class DataStore {
    private final Context context;
    private final PlannerStore plannerStore = new PlannerStore();

    public DataStore(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The journey planner's store (its last plan), as PlanJourneyActionProvider reads it. */
    public PlannerStore getLanveNo() {
        return plannerStore;
    }
}
