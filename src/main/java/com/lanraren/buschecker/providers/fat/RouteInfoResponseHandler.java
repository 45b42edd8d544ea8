package com.lanraren.buschecker.providers.fat;

import org.json.JSONArray;

/** Passes the routes array of a route-info request on to its fetcher, unless the fetch was cancelled. */
class RouteInfoResponseHandler implements FATClientResponseHandler<JSONArray> {
    private final FATTransitRouteInfoWebFetcher fetcher;

    RouteInfoResponseHandler(FATTransitRouteInfoWebFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void OnSuccess(JSONArray data) {
        if (!fetcher.cancelled) {
            fetcher.processServerResponseV2(data);
        }
    }

    @Override
    public void OnFailure(String message) {
        if (!fetcher.cancelled) {
            fetcher.routesFailed(message);
        }
    }
}
