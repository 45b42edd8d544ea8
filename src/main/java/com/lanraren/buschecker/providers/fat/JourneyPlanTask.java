/*
 * Second stage of journey planning. doInBackground parses the JSON object on a worker thread, and
 * onPostExecute delivers the result or the parse error on the main thread.
 */
package com.lanraren.buschecker.providers.fat;

import android.os.AsyncTask;

import com.lanraren.buschecker.datamodel.v2.DirectionsResponse;
import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

/** Parses a journey plan off the main thread (its places with their types) and hands it to the fetcher's listeners. */
class JourneyPlanTask extends AsyncTask<JSONObject, Void, DirectionsResponse> {
    private final FATTransitJourneyPlanWebFetcher fetcher;
    private String error;

    JourneyPlanTask(FATTransitJourneyPlanWebFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    protected DirectionsResponse doInBackground(JSONObject... params) {
        JSONObject json = params.length > 0 ? params[0] : null;
        if (json == null) {
            // A missing object gives an empty DirectionsResponse, which listeners receive as a
            // success.
            return new DirectionsResponse();
        }
        try {
            return PlacePoint.getPolymorphicGson().fromJson(json.toString(), DirectionsResponse.class);
        } catch (JsonParseException e) {
            // The message is kept in a field because the result carries only the response; a null
            // return marks the failure for onPostExecute.
            error = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(DirectionsResponse response) {
        // Planning may be cancelled while parsing runs, so the check is repeated here.
        if (fetcher.isCancelled()) {
            return;
        }
        if (response == null) {
            fetcher.notifyJourneyPlanError(error);
        } else {
            fetcher.notifyJourneyPlanned(response);
        }
    }
}
