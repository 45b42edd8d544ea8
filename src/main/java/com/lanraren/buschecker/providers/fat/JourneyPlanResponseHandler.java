/*
 * Connects a FAT journey-plan request to its fetcher: the success object goes to
 * processServerResponse and a failure message goes to notifyJourneyPlanError.
 */
package com.lanraren.buschecker.providers.fat;

import org.json.JSONObject;

/** Passes a journey plan answer on to its fetcher, unless planning was cancelled. */
class JourneyPlanResponseHandler implements FATClientResponseHandler<JSONObject> {
    private final FATTransitJourneyPlanWebFetcher fetcher;

    JourneyPlanResponseHandler(FATTransitJourneyPlanWebFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void OnSuccess(JSONObject data) {
        // Both paths check cancellation, so a late answer reaches no listener.
        if (!fetcher.isCancelled()) {
            fetcher.processServerResponse(data);
        }
    }

    @Override
    public void OnFailure(String message) {
        if (!fetcher.isCancelled()) {
            fetcher.notifyJourneyPlanError(message);
        }
    }
}
