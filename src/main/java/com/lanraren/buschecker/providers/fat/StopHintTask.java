/*
 * Second stage of a route-hint fetch. The agency's routes are parsed on a worker thread and
 * wrapped as hints. onPostExecute then hands the list, or the parse error, to the fetcher on the
 * main thread, unless the fetch was cancelled.
 */
package com.lanraren.buschecker.providers.fat;

import android.os.AsyncTask;

import com.lanraren.buschecker.datamodel.v2.TransitRouteInfo;
import com.lanraren.buschecker.datamodel.v2.TransitStopRouteHint;
import com.google.gson.JsonParseException;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Parses an agency's routes off the main thread into route hints, one per route, for the fetcher's listeners. */
class StopHintTask extends AsyncTask<JSONArray, Void, List<TransitStopRouteHint>> {
    private final FATTransitStopRouteHintWebFetcher fetcher;
    private String error;

    StopHintTask(FATTransitStopRouteHintWebFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    protected List<TransitStopRouteHint> doInBackground(JSONArray... params) {
        List<TransitStopRouteHint> hints = new ArrayList<TransitStopRouteHint>();
        JSONArray json = params.length > 0 ? params[0] : null;
        if (json == null) {
            // A missing array gives an empty hint list, which is delivered as a success.
            return hints;
        }
        try {
            for (TransitRouteInfo routeInfo : FATTransitRouteInfoParser.parse(json)) {
                // Only routeInfo is set on each hint, and the hints keep the parser's route order.
                TransitStopRouteHint hint = new TransitStopRouteHint();
                hint.routeInfo = routeInfo;
                hints.add(hint);
            }
            return hints;
        } catch (JsonParseException e) {
            error = e.getMessage();
            // A parse error discards any hints built so far; the null return tells onPostExecute
            // to report the stored message.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<TransitStopRouteHint> hints) {
        if (fetcher.cancelled) {
            return;
        }
        if (hints == null) {
            fetcher.notifyRouteHintsError(error);
        } else {
            fetcher.notifyRouteHintsLoaded(hints);
        }
    }
}
