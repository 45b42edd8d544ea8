/*
 * Sends a place search by name, with an optional location, to the places list endpoint and passes
 * the JSON result to a background task for parsing. getSearchResults stores the term and location,
 * clears the inherited cancelled flag and submits the request through a new client, and the search
 * handler is expected to call processServerResponse.
 */
package com.lanraren.buschecker.providers.fat;

import android.content.Context;
import android.util.Log;

import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.buschecker.providers.PlacePointSearchProvider;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

public class FATPlacePointSearchWebFetcher extends PlacePointSearchProvider {

	static final String LOG_TAG = FATPlacePointSearchWebFetcher.class.getSimpleName();

	public FATPlacePointSearchWebFetcher(Context context) {
		super(context);
	}

	protected String mSearchTerm;
	protected LatLng mNearLatLng;

	@Override
	public void getSearchResults(String searchTerm, LatLng latLng) {

		if (DebugFlags.enabled) {
			Log.i(LOG_TAG, "performing web search with term: " + searchTerm + (latLng != null ? " near " + latLng : ""));
		}

		// The term and location are kept so the result task can read them after the response
		// arrives.
		mSearchTerm = searchTerm;
		mNearLatLng = latLng;
		mCancelled = false;

		FATRequestV2 request = new FATRequestV2("static/places/list");
		request.addKey("name", searchTerm);
		request.addKey("subclasses", "true");
		// Coordinates are added only when a location is given, so a null latLng sends a name-only
		// search.
		if (latLng != null) {
			request.addKey("lat", String.valueOf(latLng.latitude));
			request.addKey("lng", String.valueOf(latLng.longitude));
		}

		// A new client is made for each search and is not kept.
		FATClientV2<JSONObject> client = new FATClientV2<>(mContext);
		client.submitRequest(request, new SearchResponseHandler(this));
	}

	void processServerResponse(JSONObject jsonResult) {
		SearchResultsTask task = new SearchResultsTask(this);
		task.execute(jsonResult);
	}
}
