/*
 * Second stage of a stops-in-rectangle fetch. FatTransitStopsParser converts the array on a worker
 * thread, and onPostExecute reports the stops or the parse error through the fetcher on the main
 * thread.
 */
package com.lanraren.buschecker.providers.fat;

import android.os.AsyncTask;

import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.google.gson.JsonParseException;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Parses the stops array off the main thread and hands the stops to the fetcher's listeners. */
class StopsParseTask extends AsyncTask<JSONArray, Void, List<TransitStop>> {
    private final FATTransitStopsWebFetcher fetcher;
    private String error;

    StopsParseTask(FATTransitStopsWebFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    protected List<TransitStop> doInBackground(JSONArray... params) {
        JSONArray json = params.length > 0 ? params[0] : null;
        if (json == null) {
            // A missing array is reported as zero stops rather than as an error.
            return new ArrayList<TransitStop>();
        }
        try {
            return FatTransitStopsParser.parseToTransitStops(json);
        } catch (JsonParseException e) {
            error = e.getMessage();
            // Null marks failure; the message is read from the error field after the switch to the
            // main thread.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<TransitStop> stops) {
        // A cancel during parsing suppresses both outcomes.
        if (fetcher.cancelled) {
            return;
        }
        if (stops == null) {
            fetcher.notifyStopsError(error);
        } else {
            fetcher.notifyStopsLoaded(stops);
        }
    }
}
