package com.lanraren.buschecker.providers.fat;

import org.json.JSONObject;

import java.util.Date;

/**
 * Passes a route answer on to its fetcher with the stop code and aimed time the request was made
 * with, unless the lookup was cancelled.
 */
class RouteResponseHandler implements FATClientResponseHandler<JSONObject> {
    private final FATTransitRouteWebFetcher fetcher;
    private final String requestedStopCode;
    private final Date aimedDepartTime;

    RouteResponseHandler(FATTransitRouteWebFetcher fetcher, String requestedStopCode, Date aimedDepartTime) {
        this.fetcher = fetcher;
        this.requestedStopCode = requestedStopCode;
        this.aimedDepartTime = aimedDepartTime;
    }

    @Override
    public void OnSuccess(JSONObject data) {
        if (!fetcher.cancelled) {
            fetcher.processServerResponse(data, requestedStopCode, aimedDepartTime);
        }
    }

    @Override
    public void OnFailure(String message) {
        if (!fetcher.cancelled) {
            fetcher.notifyRouteError(message);
        }
    }
}
