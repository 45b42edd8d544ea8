package com.lanraren.buschecker.providers.fat;

import android.util.Log;

import com.lanraren.android.common.util.DebugFlags;

import org.json.JSONArray;

/** Passes the alerts array of a system-alerts request on to its fetcher, unless the fetch was cancelled. */
class AlertsResponseHandler implements FATClientResponseHandler<JSONArray> {
    private final FATSystemAlertsWebFetcher fetcher;

    AlertsResponseHandler(FATSystemAlertsWebFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void OnSuccess(JSONArray data) {
        if (!fetcher.mCancelled) {
            fetcher.processServerResponse(data);
        }
    }

    @Override
    public void OnFailure(String message) {
        // no alerts are shown when they cannot be fetched
        if (DebugFlags.enabled) {
            Log.w(FATSystemAlertsWebFetcher.LOG_TAG, "System alerts not fetched: " + message);
        }
    }
}
