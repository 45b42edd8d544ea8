/*
 * Turns a JSON array into PlacePoint objects with the polymorphic Gson that PlacePoint provides,
 * returning null for null input.
 */
package com.lanraren.buschecker.providers.fat;

import com.lanraren.buschecker.datamodel.v2.PlacePoint;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public class FATPlacePointsParser {

	public static ArrayList<PlacePoint> parseToPlacePoints(JSONArray jsonArray) {

		if (jsonArray == null) {
			return null;
		}

		com.google.gson.Gson gson = PlacePoint.getPolymorphicGson();
		Type listType = new PlacePointListType().getType();
		ArrayList<PlacePoint> placePoints = gson.fromJson(jsonArray.toString(), listType);

		return placePoints;
	}
}
