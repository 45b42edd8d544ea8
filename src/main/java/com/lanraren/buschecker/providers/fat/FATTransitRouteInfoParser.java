package com.lanraren.buschecker.providers.fat;

import com.lanraren.buschecker.datamodel.v2.TransitRouteInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public class FATTransitRouteInfoParser {


	/**
	 * jsonObjectArray must not be null, because there is no null check. Uses a fresh instance, not
	 * the PlacePoint one.
	 */
	public static ArrayList<TransitRouteInfo> parse(JSONArray jsonObjectArray) {

		final com.google.gson.Gson gson = new com.google.gson.Gson();

		// build the list type and to parse in one fell swoop
		Type listType = new RouteInfoType().getType();
		ArrayList<TransitRouteInfo> places = gson.fromJson(jsonObjectArray.toString(), listType);

		return places;
	}
}
