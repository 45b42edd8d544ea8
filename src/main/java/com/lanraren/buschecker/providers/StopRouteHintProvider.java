/*
 * Base for loaders of route hints: the constructor fixes fetchFromWeb, resGetAllIdentifiers and
 * the agency id, which subclasses read when they run getAllIdentifiers. getAllIdentifiers is
 * protected, so it is started from a subclass or from this package. Results go to every listener
 * through notifyRouteHintsLoaded or notifyRouteHintsError.
 */
package com.lanraren.buschecker.providers;

import android.content.Context;

import com.lanraren.buschecker.datamodel.v2.TransitStopRouteHint;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the route identifiers of one agency (the routes its stops list) and tells its listeners.
 */
public abstract class StopRouteHintProvider {
    /**
     * Not final, unlike the other settings, so a subclass may replace it.
     */
    protected Context context;
    protected final boolean fetchFromWeb;
    protected final int resGetAllIdentifiers;
    protected final String agencyID;
    private final List<StopRouteHintListener> listeners = new ArrayList<StopRouteHintListener>();

    public StopRouteHintProvider(Context context, boolean fetchFromWeb, int resGetAllIdentifiers, String agencyID) {
        this.context = context;
        this.fetchFromWeb = fetchFromWeb;
        this.resGetAllIdentifiers = resGetAllIdentifiers;
        this.agencyID = agencyID;
    }

    protected abstract void getAllIdentifiers();

    public abstract void Cancel();

    public void addListener(StopRouteHintListener listener) {
        // Ignores a listener that is already added, compared by equals.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(StopRouteHintListener listener) {
        listeners.remove(listener);
    }

    public void notifyRouteHintsLoaded(List<TransitStopRouteHint> hints) {
        // The copy keeps the loop valid if a listener adds or removes listeners during the call.
        for (StopRouteHintListener listener : new ArrayList<StopRouteHintListener>(listeners)) {
            listener.onRouteHintsLoaded(this, hints);
        }
    }

    public void notifyRouteHintsError(String message) {
        for (StopRouteHintListener listener : new ArrayList<StopRouteHintListener>(listeners)) {
            listener.onRouteHintsError(this, message);
        }
    }
}
