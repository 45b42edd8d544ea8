/*
 * Base for route searches by line name: a subclass implements getBusRouteSummary and Cancel and
 * reports through notifyRoutesLoaded or notifyRoutesError. Only subclasses can call these, and
 * they pass the sender to every listener.
 */
package com.lanraren.buschecker.providers;

import android.location.Location;

import com.lanraren.buschecker.datamodel.v2.TransitRouteInfo;

import java.util.ArrayList;
import java.util.List;

/** Looks up routes by line name near a location and tells its listeners what it found. */
public abstract class RouteSummaryFetcher {
    private final List<RouteSummaryListener> listeners = new ArrayList<RouteSummaryListener>();

    public abstract void getBusRouteSummary(Location location, String routeName, String import_source);

    public abstract void Cancel();

    public void addBusRouteSummaryWebFetcherListener(RouteSummaryListener listener) {
        // A listener that is already present is not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeBusRouteSummaryWebFetcherListener(RouteSummaryListener listener) {
        listeners.remove(listener);
    }

    protected void notifyRoutesLoaded(List<TransitRouteInfo> routes) {
        // Iterating over a copy lets a listener unregister itself inside onRoutesLoaded.
        for (RouteSummaryListener listener : new ArrayList<RouteSummaryListener>(listeners)) {
            listener.onRoutesLoaded(this, routes);
        }
    }

    protected void notifyRoutesError(String message) {
        for (RouteSummaryListener listener : new ArrayList<RouteSummaryListener>(listeners)) {
            listener.onRoutesError(this, message);
        }
    }
}
