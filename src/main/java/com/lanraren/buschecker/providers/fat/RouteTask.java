package com.lanraren.buschecker.providers.fat;

import android.os.AsyncTask;

import com.lanraren.buschecker.datamodel.v2.TransitRouteInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

import java.util.Date;

/**
 * Parses a route off the main thread and hands it to the fetcher's listeners. Its arguments are the
 * answer's JSON object, the requested stop code and the aimed departure time (both may be null).
 */
class RouteTask extends AsyncTask<Object, Void, TransitRouteInfo> {
    private final FATTransitRouteWebFetcher fetcher;
    private String requestedStopCode;
    private Date aimedDepartTime;
    private String error;

    RouteTask(FATTransitRouteWebFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    protected TransitRouteInfo doInBackground(Object... params) {
        JSONObject json = params.length > 0 ? (JSONObject) params[0] : null;
        requestedStopCode = params.length > 1 ? (String) params[1] : null;
        aimedDepartTime = params.length > 2 ? (Date) params[2] : null;
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json.toString(), TransitRouteInfo.class);
        } catch (JsonParseException e) {
            error = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(TransitRouteInfo route) {
        if (fetcher.cancelled) {
            return;
        }
        if (route == null) {
            fetcher.notifyRouteError(error);
        } else {
            fetcher.notifyRouteLoaded(route, requestedStopCode, aimedDepartTime);
        }
    }
}
