package com.lanraren.buschecker.providers.fat;

import com.lanraren.buschecker.datamodel.v2.TransitStop;

import org.json.JSONObject;

/** Passes a stop board answer on to its fetcher with the stop it was asked for, unless the fetch was cancelled. */
class ArrivalsResponseHandler implements FATClientResponseHandler<JSONObject> {
    private final FATTransitArrivalsAPI2WebFetcher fetcher;
    private final TransitStop stop;

    ArrivalsResponseHandler(FATTransitArrivalsAPI2WebFetcher fetcher, TransitStop stop) {
        this.fetcher = fetcher;
        this.stop = stop;
    }

    @Override
    public void OnSuccess(JSONObject data) {
        if (!fetcher.cancelled) {
            fetcher.processServerResponse(stop, data);
        }
    }

    @Override
    public void OnFailure(String message) {
        if (!fetcher.cancelled) {
            fetcher.notifyFetchError(message);
        }
    }
}
