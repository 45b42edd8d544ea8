package com.lanraren.buschecker.providers.fat;

import org.json.JSONObject;

/** Passes the result of a place search on to its fetcher, unless the search was cancelled. */
class SearchResponseHandler implements FATClientResponseHandler<JSONObject> {
    private final FATPlacePointSearchWebFetcher fetcher;

    SearchResponseHandler(FATPlacePointSearchWebFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void OnSuccess(JSONObject data) {
        if (!fetcher.isCancelled()) {
            fetcher.processServerResponse(data);
        }
    }

    @Override
    public void OnFailure(String message) {
        if (!fetcher.isCancelled()) {
            fetcher.notifySearchError(message);
        }
    }
}
