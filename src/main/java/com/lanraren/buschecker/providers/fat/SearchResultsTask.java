package com.lanraren.buschecker.providers.fat;

import android.os.AsyncTask;

import com.lanraren.buschecker.datamodel.v2.PlacePoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Parses a place search result off the main thread: each array in the result object is a list of
 * place points, read in order into one list; the fetcher's listeners get it with the search term.
 */
class SearchResultsTask extends AsyncTask<JSONObject, Void, List<PlacePoint>> {
    private final FATPlacePointSearchWebFetcher fetcher;

    SearchResultsTask(FATPlacePointSearchWebFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    protected List<PlacePoint> doInBackground(JSONObject... params) {
        List<PlacePoint> places = new ArrayList<PlacePoint>();
        JSONObject json = params.length > 0 ? params[0] : null;
        if (json == null) {
            return places;
        }
        FATSearchResultsParser parser = new FATSearchResultsParser();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            JSONArray array = json.optJSONArray(keys.next());
            if (array != null) {
                places.addAll(parser.ParseToPlaces(array));
            }
        }
        return places;
    }

    @Override
    protected void onPostExecute(List<PlacePoint> places) {
        if (!fetcher.isCancelled()) {
            fetcher.notifySearchResults(fetcher.mSearchTerm, places);
        }
    }
}
