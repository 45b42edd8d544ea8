package com.lanraren.buschecker.providers.fat;

import org.json.JSONArray;

/** Passes the routes array of an agency's route list on to its fetcher, unless the fetch was cancelled. */
class StopHintResponseHandler implements FATClientResponseHandler<JSONArray> {
    private final FATTransitStopRouteHintWebFetcher fetcher;

    StopHintResponseHandler(FATTransitStopRouteHintWebFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void OnSuccess(JSONArray data) {
        if (!fetcher.cancelled) {
            fetcher.processServerResponse(data);
        }
    }

    @Override
    public void OnFailure(String message) {
        if (!fetcher.cancelled) {
            fetcher.notifyRouteHintsError(message);
        }
    }
}
