package com.lanraren.buschecker.providers;

import com.lanraren.buschecker.datamodel.v2.TransitRouteInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Looks up one route (by id, token, or line name at a stop) and tells its listeners. */
public abstract class RouteProvider {
    private final List<RouteProviderListener> listeners = new ArrayList<RouteProviderListener>();

    public abstract void getRouteByID(String routeID);

    public abstract void getRouteByToken(String routeToken);

    public abstract void getRouteByLineNameAndStopID(String lineName, String stopCode, Date aimedDepartTime, Date expectedDeparture);

    public abstract void Cancel();

    public void addListener(RouteProviderListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RouteProviderListener listener) {
        listeners.remove(listener);
    }

    /** requestedStopCode and aimedDepartTime are those the request was made with; either may be null. */
    public void notifyRouteLoaded(TransitRouteInfo route, String requestedStopCode, Date aimedDepartTime) {
        for (RouteProviderListener listener : new ArrayList<RouteProviderListener>(listeners)) {
            listener.onRouteLoaded(this, route, requestedStopCode, aimedDepartTime);
        }
    }

    public void notifyRouteError(String message) {
        for (RouteProviderListener listener : new ArrayList<RouteProviderListener>(listeners)) {
            listener.onRouteError(this, message);
        }
    }
}
