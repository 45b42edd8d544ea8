package com.lanraren.buschecker.data;

import com.lanraren.buschecker.datamodel.v2.DirectionsRequest;
import com.lanraren.buschecker.datamodel.v2.DirectionsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The planner's part of the DataStore: the request being edited, whether a plan is being fetched, and the last
 * journey plan. Listeners hear when a plan arrives or planning fails.
 */
public class PlannerStore {
    private DirectionsResponse journeyPlan;
    private DirectionsRequest request;
    private boolean planning;
    private final List<DataStoreListener> listeners = new ArrayList<DataStoreListener>();

    public DirectionsResponse getJourneyPlan() {
        return journeyPlan;
    }

    public DirectionsRequest getRequest() {
        return request;
    }

    /** A fresh request replaces the one being edited, and the last plan goes with it. */
    public void startNewRequest() {
        cancelJobs();
        request = new DirectionsRequest();
        journeyPlan = null;
    }

    /** The request was changed in place (e.g. its ends swapped): the plan made for it no longer holds. */
    public void notifyRequestChanged() {
        journeyPlan = null;
    }

    public boolean hasJobsRunning() {
        return planning;
    }

    public void startPlanning() {
        planning = true;
        journeyPlan = null;
    }

    public void cancelJobs() {
        planning = false;
    }

    /** The plan for the request arrived: kept, and the listeners told. */
    public void setJourneyPlan(DirectionsResponse response) {
        planning = false;
        journeyPlan = response;
        for (DataStoreListener listener : new ArrayList<DataStoreListener>(listeners)) {
            listener.onResponseAvailable();
        }
    }

    /** Planning failed: the listeners are told why. */
    public void setPlanningError(String errorMessage) {
        planning = false;
        for (DataStoreListener listener : new ArrayList<DataStoreListener>(listeners)) {
            listener.onError(errorMessage);
        }
    }

    public void addListener(DataStoreListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DataStoreListener listener) {
        listeners.remove(listener);
    }
}
