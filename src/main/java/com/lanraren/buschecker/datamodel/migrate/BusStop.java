/*
 * Holds one bus stop as Gson maps it from JSON, with a factory that accepts the stop only when
 * atcoCode is present and non-blank, copies that code into id and drops services whose line names
 * repeat. DISTANCE_ORDER sorts stops by the distance DistanceFormatter reports to each
 * getLocation(). Two stops count as equal when their ids or their non-empty additional codes
 * match, and hashCode is kept constant to stay consistent with that.
 */
package com.lanraren.buschecker.datamodel.migrate;

import android.location.Location;

import com.lanraren.buschecker.location.DistanceFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONObject;

public class BusStop {
	public static final Comparator<BusStop> DISTANCE_ORDER = new Comparator<BusStop>() {
		@Override
		public int compare(BusStop lhs, BusStop rhs) {
			float distanceLHS = DistanceFormatter.getInstance().distanceTo(lhs.getLocation());
			float distanceRHS = DistanceFormatter.getInstance().distanceTo(rhs.getLocation());
			return (distanceLHS < distanceRHS) ? -1 : (distanceLHS > distanceRHS) ? 1 : 0;
		}
	};

	public Integer relativeTimeAtStop = null;

	/**
	 * Whatever Gson maps here is replaced by BusStopFromJsonObject with the JSON's atcoCode value.
	 */
	public String id; // ATCO Code

	public String direction;

	public String stopIndicator;
	public String name;
	public String name_alt;

	public boolean isClosed;
	public String smsCode;

	public int stopMode;

	public String localityName;
	public double lat;
	public double lng;
	public String nickname;

	public ArrayList<String> favoriteRouteNames = null;

	/**
	 * Starts empty, so a stop whose JSON has no services field still has a list for
	 * trimDuplicateLineNamesFromServices to walk.
	 */
	public ArrayList<BusRouteSummary> services = new ArrayList<BusRouteSummary>();

	public int faStopType;
	public int arrivalsProviders;
	public boolean isFirstFave;
	public boolean isLastFave;
	public String additionalCode;
	public boolean isDepartureStop;
	public String towards;
	public int timeToNextStoppoint;
	public int bearing;

	public String extraInfo;

	public Location getLocation() {
		// A fresh Location with an empty provider name is built on each call; only latitude and
		// longitude are set.
		Location location = new Location("");

		location.setLatitude(lat);
		location.setLongitude(lng);

		return location;
	}

	public static BusStop BusStopFromJsonObject(Gson gson, JSONObject jsonObject) {
		BusStop stop = null;
		try {
			stop = gson.fromJson(jsonObject.toString(), BusStop.class);

		} catch (JsonParseException jpEx) {
			// stop is still null here, so a parse failure yields null.
			return stop;
		}

		// Made it this far
		// Now check ATCO Code exists
		try {
			// getString throws when atcoCode is absent; the catch below turns that into a null
			// result.
			String atco = jsonObject.getString("atcoCode");
			// Rejects the literal text null in any case, as well as empty or whitespace-only
			// codes.
			if (atco == null || atco.equalsIgnoreCase("null") || atco.trim().length() < 1) {
				return null;
			} else {
				stop.id = new String(atco);
			}
		} catch (Exception ex) {
			return null;
		}

		stop.trimDuplicateLineNamesFromServices();

		return stop;
	}

	public void trimDuplicateLineNamesFromServices() {
		ArrayList<BusRouteSummary> newServicesList = new ArrayList<BusRouteSummary>();
		for (BusRouteSummary summary : services) {
			// Keeps the first summary for each line name in original order, comparing trimmed and
			// case-insensitively; e.g. "10", " 10 ", "10a", "10A" reduce to "10" and "10a".
			if (!servicesListContainsLineName(newServicesList, summary.lineName)) {
				newServicesList.add(summary);
			}
		}
		services = newServicesList;
	}

	boolean servicesListContainsLineName(ArrayList<BusRouteSummary> newServicesList, String lineName) {
		for (BusRouteSummary item : newServicesList) {
			if (item.lineName.trim().equalsIgnoreCase(lineName.trim()))
				return true;
		}

		return false;
	}

	// -----------------------------------------------------------------------
	// -- Hashcode/Equality
	// -----------------------------------------------------------------------

	@Override
	public int hashCode() {
		final int prime = 31;

		int result = 1;

		// Stops can be equal through the id alone or the additional code alone,
		// so neither field can feed the hash without splitting equal stops.
		result = prime * result;

		// Always 31, so equal stops share a hash code.
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// A stop is equal to another if the ids match
		// or if both have the same non-empty additional code
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BusStop other = (BusStop) obj;
		boolean tmIdsMatch = false;
		// A null id on either side never matches; otherwise ids are compared case-sensitively.
		if ((null == id) || (null == other.id)) {
			tmIdsMatch = false;
		} else {
			tmIdsMatch = id.equals(other.id);
		}

		boolean additionalCodesMatch = false;
		if (null == additionalCode || null == other.additionalCode || other.additionalCode.length() < 1 || additionalCode.length() < 1) {
			additionalCodesMatch = false;
		} else {
			additionalCodesMatch = additionalCode.equals(other.additionalCode);
		}

		// Example: stops with ids X and Y but the same code Q are equal, while stops with empty
		// codes are equal only when their ids match.
		return tmIdsMatch || additionalCodesMatch;
	}
}
