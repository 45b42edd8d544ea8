package com.lanraren.buschecker.storage;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lanraren.buschecker.data.AppState;
import com.lanraren.buschecker.data.DataSource;
import com.lanraren.buschecker.data.PlannerStore;
import com.lanraren.buschecker.data.StateProvider;
import com.lanraren.buschecker.data.StateProviderListener;
import com.lanraren.buschecker.data.TransitDataSource;
import com.lanraren.buschecker.datamodel.v2.DirectionsRequest;
import com.lanraren.buschecker.datamodel.v2.StopBoardResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanraren.buschecker.datamodel.v2.journeytracking.JourneyTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's store of user data (planner requests, favourites, route filters) and of the map screen's state (its source, the
 * route shown, the journey tracked), kept per application.
 */
public class DataStore implements AppState, StateProvider {
    private final Context context;
    private final PlannerStore plannerStore = new PlannerStore();
    private final TransitDataSource transitDataSource = new TransitDataSource(plannerStore);
    private final List<StateProviderListener> stateListeners = new ArrayList<StateProviderListener>();
    private DataSource source = DataSource.NearLocationSource;
    private JourneyTracker journeyTracker;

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

    /** The planner's directions and the route the map shows. */
    public TransitDataSource getTransitDataSource() {
        return transitDataSource;
    }

    /** The one journey tracker; the map's route display fills it with the journey it tracks. */
    @Override
    public JourneyTracker getJourneyTracker() {
        if (journeyTracker == null) {
            journeyTracker = new JourneyTracker(context, null);
        }
        return journeyTracker;
    }

    @Override
    public DataSource getCurrentState() {
        return source;
    }

    @Override
    public boolean isNearLocationSource() {
        return DataSource.NearLocationSource == source;
    }

    /** The listeners are told on every call, also when the source stays the same (the map then refreshes it). */
    @Override
    public void setSource(DataSource source) {
        this.source = source;
        for (StateProviderListener listener : new ArrayList<StateProviderListener>(stateListeners)) {
            listener.onSourceChanged(source);
        }
    }

    @Override
    public DataSource getRouteSource() {
        return DataSource.RouteSource;
    }

    @Override
    public boolean hasDirections() {
        return transitDataSource.getDirectionsResponse() != null;
    }

    @Override
    public boolean canChangeRouteDirection() {
        return DataSource.RouteSource == source && transitDataSource.getRouteId() != null;
    }

    @Override
    public void resetRouteState() {
        transitDataSource.setRouteId(null);
    }

    @Override
    public void addListener(StateProviderListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    @Override
    public void removeListener(StateProviderListener listener) {
        stateListeners.remove(listener);
    }
}
