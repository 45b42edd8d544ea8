package com.lanraren.buschecker.providers.fat;

import org.json.JSONArray;

/** Passes the stops array of a stops-in-rectangle request on to its fetcher, unless the fetch was cancelled. */
class StopsResponseCallback implements FATClientResponseHandler<JSONArray> {
    private final FATTransitStopsWebFetcher fetcher;

    StopsResponseCallback(FATTransitStopsWebFetcher fetcher) {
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
            fetcher.notifyStopsError(message);
        }
    }
}
