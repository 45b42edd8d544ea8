/*
 * Deserializes place search results from a JSON array into PlacePoint objects with PlacePoint's
 * polymorphic Gson, logging the count in debug builds.
 */
package com.lanraren.buschecker.providers.fat;

import android.util.Log;

import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * parses the JSON result from the place search api
 */
public class FATSearchResultsParser {
	private static final String LOG_TAG = FATSearchResultsParser.class.getSimpleName();

	/**
	 * Both public fields start as null and are not set by ParseToPlaces.
	 */
	public ArrayList<PlacePoint> placePointResults;
	public TransitStop stopCodeResult;

	public FATSearchResultsParser() {
		placePointResults = null;
		stopCodeResult = null;
	}

	/**
	 * results must be non-null; a null array throws on toString, which the JsonParseException
	 * catch does not handle.
	 */
	public List<PlacePoint> ParseToPlaces(JSONArray results) {

		List<PlacePoint> allTypesResults;
		try {

			Type searchResultsType = new SearchResultsType().getType();
			com.google.gson.Gson gson = PlacePoint.getPolymorphicGson();
			// The polymorphic Gson lets one array hold different PlacePoint subtypes, which are
			// decoded together.
			allTypesResults = gson.fromJson(results.toString(), searchResultsType);

			if (DebugFlags.enabled) {
				Log.i(LOG_TAG, "Parsed " + allTypesResults.size() + " PlacePoints from API V2");
			}

		} catch (JsonParseException e) {
			if (DebugFlags.enabled) {
				Log.e(LOG_TAG, "Failed to deserialize Place Search results " + e.toString());
			}

			// A parse failure gives an empty list, so the caller sees "no results" instead of an
			// exception.
			allTypesResults = new ArrayList<>();
		}

		return allTypesResults;
	}
}
