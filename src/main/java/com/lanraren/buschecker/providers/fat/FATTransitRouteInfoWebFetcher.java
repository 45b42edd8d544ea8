/*
 * Looks up route details by line name near a location and passes the JSON array result to a
 * background RouteInfoTask. The agency region and import source come from string resources in the
 * constructor and are sent only when non-empty. routesLoaded and routesFailed let code in this
 * package report results through the base provider's notify methods.
 */
package com.lanraren.buschecker.providers.fat;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.buscheckeruklite.R;
import com.lanraren.buschecker.providers.RouteInfoProvider;

import org.json.JSONArray;

public class FATTransitRouteInfoWebFetcher extends RouteInfoProvider {

	static final String LOG_TAG = FATTransitRouteInfoWebFetcher.class.getSimpleName();

	// fields
	boolean cancelled;
	Context context;
	private String agencyRegion;
	private String agencyImportSource;

	public FATTransitRouteInfoWebFetcher(Context context) {
		this.context = context;

		// An empty resource value means that filter is left out of the request.
		this.agencyRegion = context.getString(R.string.prodOptions_routeInfoFetcher_agencyRegion);
		this.agencyImportSource = context.getString(R.string.prodOptions_routeInfoFetcher_agencyImportSource);
	}

	@Override
	public void getBusRouteSummary(Location location, String routeName, String import_source) {

		if (DebugFlags.enabled) {
			Log.i(LOG_TAG, "GetStopsInRect: (FAT): getting http json");
		}

		// Clears any earlier Cancel so this new lookup's results are delivered.
		cancelled = false;

		FATRequestV2 request = new FATRequestV2("static/routes/info/lineName");
		request.addKey("linename", routeName);
		// Asks for an exact line name match, with detailed set to "1" for the detailed form of the
		// result.
		request.addKey("exactMatch", "true");
		// location must be non-null, because its coordinates are read without a check.
		request.addKey("lat", String.valueOf(location.getLatitude()));
		request.addKey("lng", String.valueOf(location.getLongitude()));
		request.addKey("detailed", "1");

		if (!TextUtils.isEmpty(agencyImportSource)) {
			request.addKey("importSource", agencyImportSource);
		}
		if (!TextUtils.isEmpty(agencyRegion)) {
			request.addKey("agencyRegion", agencyRegion);
		}

		FATClientV2<JSONArray> client = new FATClientV2<JSONArray>(context);
		// A new client for each lookup; the handler receives this fetcher to route the result
		// back.
		client.submitRequest(request, new RouteInfoResponseHandler(this));
	}

	@Override
	public void Cancel() {
		cancelled = true;
	}

	/**
	 * Parsing runs in RouteInfoTask, which is given this fetcher.
	 */
	void processServerResponseV2(JSONArray jsonResult) {
		RouteInfoTask routeInfoTask = new RouteInfoTask(this);
		routeInfoTask.execute(jsonResult);
	}

	/**
	 * Passes parsed routes on to the base provider's listeners.
	 */
	void routesLoaded(java.util.List<com.lanraren.buschecker.datamodel.v2.TransitRouteInfo> routes) {
		notifyRoutesLoaded(routes);
	}

	/**
	 * Passes an error message on to the base provider's listeners.
	 */
	void routesFailed(String message) {
		notifyRoutesError(message);
	}
}
