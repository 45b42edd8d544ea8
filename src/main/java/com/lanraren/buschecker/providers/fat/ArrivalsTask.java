package com.lanraren.buschecker.providers.fat;

import android.os.AsyncTask;

import com.lanraren.buschecker.datamodel.v2.StopBoardResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

/**
 * Parses a stop board answer off the main thread and hands it to the fetcher's listeners. Its
 * arguments are the stop asked for and the answer's JSON object.
 */
class ArrivalsTask extends AsyncTask<Object, Void, StopBoardResponse> {
    private final FATTransitArrivalsAPI2WebFetcher fetcher;
    private String error;

    ArrivalsTask(FATTransitArrivalsAPI2WebFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    protected StopBoardResponse doInBackground(Object... params) {
        JSONObject json = params.length > 1 ? (JSONObject) params[1] : null;
        if (json == null) {
            return new StopBoardResponse();
        }
        try {
            return new Gson().fromJson(json.toString(), StopBoardResponse.class);
        } catch (JsonParseException e) {
            error = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(StopBoardResponse response) {
        if (fetcher.cancelled) {
            return;
        }
        if (response == null) {
            fetcher.notifyFetchError(error);
        } else {
            fetcher.notifyStopBoardReceived(response);
        }
    }
}
