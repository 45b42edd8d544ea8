/*
 * Second stage of a system-alerts fetch. doInBackground turns the array into SystemAlert objects
 * on a worker thread. onPostExecute then runs on the main thread and passes them to the fetcher's
 * listener, unless the fetch was cancelled in the meantime.
 */
package com.lanraren.buschecker.providers.fat;

import android.os.AsyncTask;
import android.util.Log;

import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.buschecker.datamodel.v2.SystemAlert;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Parses the alerts array off the main thread and hands the alerts to the fetcher's listener. */
class AlertsTask extends AsyncTask<JSONArray, Void, List<SystemAlert>> {
    private final FATSystemAlertsWebFetcher fetcher;

    AlertsTask(FATSystemAlertsWebFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    protected List<SystemAlert> doInBackground(JSONArray... params) {
        // A missing argument or a null array yields an empty list, not a failure.
        JSONArray json = params.length > 0 ? params[0] : null;
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            List<SystemAlert> alerts = new Gson().fromJson(json.toString(), new TypeToken<ArrayList<SystemAlert>>() { }.getType());
            return alerts != null ? alerts : new ArrayList<SystemAlert>();
        } catch (JsonParseException e) {
            if (DebugFlags.enabled) {
                Log.e(FATSystemAlertsWebFetcher.LOG_TAG, "Failed to parse system alerts", e);
            }
            // Parse failures also end as an empty list, so the listener cannot tell a bad answer
            // from no alerts.
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(List<SystemAlert> alerts) {
        // Cancellation is checked again here because it may happen while parsing runs. If no
        // listener reference is set, or the reference yields null, the alerts are dropped.
        if (fetcher.mCancelled || fetcher.mListener == null) {
            return;
        }
        FATSystemAlertsWebFetcherListener listener = fetcher.mListener.get();
        if (listener != null) {
            listener.didFetchSystemAlerts(fetcher, alerts);
        }
    }
}
