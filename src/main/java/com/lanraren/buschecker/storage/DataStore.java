package com.lanraren.buschecker.storage;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lanraren.buschecker.data.AppState;
import com.lanraren.buschecker.data.PlannerStore;
import com.lanraren.buschecker.datamodel.v2.DirectionsRequest;
import com.lanraren.buschecker.datamodel.v2.StopBoardResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** The app's store of user data (planner requests, favourites, route filters), kept per application. */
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

    /** Keeps the last stop board fetched (as JSON in the app's preferences); null clears it. */
    public void saveStopBoard(StopBoardResponse response) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("last_stop_board", response == null ? null : new Gson().toJson(response))
                .apply();
    }

    /** The routes the user hid on this stop board, as saved; null when none are saved. */
    public String[] loadFilteredRoutes(String stopBoardId) {
        if (stopBoardId == null) {
            return null;
        }
        String json = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("filtered_routes_" + stopBoardId, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, String[].class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Saves the routes hidden on this stop board; an empty or null list removes the entry. */
    public void saveFilteredRoutes(String stopBoardId, String[] routes) {
        if (stopBoardId == null) {
            return;
        }
        String key = "filtered_routes_" + stopBoardId;
        if (routes == null || routes.length == 0) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(key, new Gson().toJson(routes)).apply();
        }
    }
}
