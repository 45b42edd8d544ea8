/*
 * Second stage of a route-info fetch. FATTransitRouteInfoParser reads the array on a worker
 * thread, and onPostExecute passes the routes, or the parse error, to the fetcher on the main
 * thread.
 */
package com.lanraren.buschecker.providers.fat;

import android.os.AsyncTask;

import com.lanraren.buschecker.datamodel.v2.TransitRouteInfo;
import com.google.gson.JsonParseException;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Parses the routes array off the main thread and hands the routes to the fetcher's listeners. */
class RouteInfoTask extends AsyncTask<JSONArray, Void, List<TransitRouteInfo>> {
    private final FATTransitRouteInfoWebFetcher fetcher;
    private String error;

    RouteInfoTask(FATTransitRouteInfoWebFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    protected List<TransitRouteInfo> doInBackground(JSONArray... params) {
        JSONArray json = params.length > 0 ? params[0] : null;
        if (json == null) {
            // A missing array counts as zero routes and goes to routesLoaded, not routesFailed.
            return new ArrayList<TransitRouteInfo>();
        }
        try {
            return FATTransitRouteInfoParser.parse(json);
        } catch (JsonParseException e) {
            error = e.getMessage();
            // Null signals failure; the message waits in the error field for onPostExecute.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<TransitRouteInfo> routes) {
        // A cancel during parsing drops the outcome entirely.
        if (fetcher.cancelled) {
            return;
        }
        if (routes == null) {
            fetcher.routesFailed(error);
        } else {
            fetcher.routesLoaded(routes);
        }
    }
}
