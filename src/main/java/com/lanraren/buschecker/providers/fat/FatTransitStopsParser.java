/*
 * Converts FAT JSON arrays of place points into model objects through PlacePoint's polymorphic
 * Gson. The array is either read as a list of TransitStop or as a list of PlacePoint. Both methods
 * return null for a null array, and both reparse the array from its string form.
 */
package com.lanraren.buschecker.providers.fat;

import android.util.Log;

import com.lanraren.android.config.AppConfig;
import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.lanraren.buschecker.datamodel.v2.TransitStop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FatTransitStopsParser
{
	private static final String LOG_TAG = FatTransitStopsParser.class.getSimpleName();

	public static ArrayList<TransitStop> parseToTransitStops(JSONArray jsonArray)
	{
		if (jsonArray == null)
			return null;

		// Debug-only dump of each element; a JSONException on one element is logged and the loop
		// moves on to the next index.
		if (AppConfig.DebugFlags.logEnabled)
		{
			for (int i = 0; i < jsonArray.length(); i++)
			{
				try {
					Log.d(LOG_TAG, "Stop: " + jsonArray.get(i));
				} catch (JSONException ex) {
					Log.e(LOG_TAG, "Failed to read stop at index " + i, ex);
				}
			}
		}

		// This requires Gson polymorphism as it is an array of places points, not just stops
		return PlacePoint.getPolymorphicGson().fromJson(
				jsonArray.toString(), new TransitStopListType().getType());
	}

	public static List<PlacePoint> parseToPlacePoints(JSONArray json)
	{
		if (json == null)
			return null;

		// Same polymorphic Gson as above, but the result keeps the general PlacePoint element
		// type.
		return PlacePoint.getPolymorphicGson().fromJson(json.toString(), new PlacePointListType().getType());
	}
}
