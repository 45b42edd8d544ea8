package com.lanraren.buschecker.providers;

import com.lanraren.buschecker.datamodel.v2.TransitRouteInfo;

import java.util.Date;

/** Told the route a RouteProvider found, or why the lookup failed. */
public interface RouteProviderListener {
    void onRouteLoaded(RouteProvider provider, TransitRouteInfo route, String requestedStopCode, Date aimedDepartTime);

    void onRouteError(RouteProvider provider, String message);
}
