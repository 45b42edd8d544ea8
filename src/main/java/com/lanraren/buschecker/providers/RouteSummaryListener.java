package com.lanraren.buschecker.providers;

import com.lanraren.buschecker.datamodel.v2.TransitRouteInfo;

import java.util.List;

/** Told the routes a route summary fetch found, or why it failed. */
public interface RouteSummaryListener {
    void onRoutesLoaded(RouteSummaryFetcher sourceFetcher, List<TransitRouteInfo> routes);

    void onRoutesError(RouteSummaryFetcher sourceFetcher, String message);
}
