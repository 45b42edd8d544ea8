/*
 * Fetches a route from the routes endpoint by route ID, by route token, or by line name and origin
 * stop with optional departure times. Each entry point builds a request and goes through
 * getRouteWithRequest, which submits it with a handler that carries the requested stop code and
 * aimed time back to processServerResponse. That method hands all three to a background RouteTask.
 */
package com.lanraren.buschecker.providers.fat;

import android.content.Context;
import android.util.Log;

import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.buschecker.providers.RouteProvider;
import com.lanraren.buschecker.util.TimeFormatUtils;

import java.util.Date;

import org.json.JSONObject;

public class FATTransitRouteWebFetcher extends RouteProvider {

	static final String LOG_TAG = FATTransitRouteWebFetcher.class.getSimpleName();
	/**
	 * Every lookup here uses the same endpoint; only the query keys differ.
	 */
	private static final String BASE_URL = "static/routes";

	private Context context;
	boolean cancelled;


	public FATTransitRouteWebFetcher(Context context) {
		this.context = context;
		cancelled = false;
	}

	@Override
	public void getRouteByID(String routeID) {

		if (DebugFlags.enabled) {
			Log.i(LOG_TAG, "(FAT) Getting HTTP route by ID " + routeID);
		}

		// build a request object
		FATRequestV2 requestObject = new FATRequestV2(BASE_URL);
		requestObject.addKey("routeID", routeID);

		// ID lookups have no origin stop or time, so null is passed for both.
		getRouteWithRequest(requestObject, null, null);
	}


	@Override
	public void getRouteByToken(String routeToken) {
		if (DebugFlags.enabled) {
			Log.i(LOG_TAG, "(FAT) Getting HTTP route by routeToken " + routeToken);
		}

		// build a request object
		FATRequestV2 requestObject = new FATRequestV2(BASE_URL);
		requestObject.addKey("routeToken", routeToken);

		// Token lookups also carry no origin stop or time.
		getRouteWithRequest(requestObject, null, null);
	}


	@Override
	public void getRouteByLineNameAndStopID(String lineName, String stopCode, Date aimedDepartTime, Date expectedDeparture) {
		if (DebugFlags.enabled) {
			Log.i(LOG_TAG, "(FAT) Getting HTTP route by line name " + lineName + " stopID:" + stopCode);
		}

		FATRequestV2 requestObject = new FATRequestV2(BASE_URL);
		requestObject.addKey("lineName", lineName);
		// The stop code goes to the server and is also passed on so the response can be tied to
		// that stop.
		requestObject.addKey("originstopid", stopCode);

		// Each time is formatted by TimeFormatUtils and sent only when given.
		if (aimedDepartTime != null) {
			String dateFormatted = TimeFormatUtils.formatDate(aimedDepartTime);
			requestObject.addKey("aimedeparturetime", dateFormatted);
		}
		if (expectedDeparture != null) {
			String dateFormatted = TimeFormatUtils.formatDate(expectedDeparture);
			requestObject.addKey("expecteddeparturetime", dateFormatted);
		}

		// The aimed time goes to the task only when there is no expected departure; e.g. with both
		// times set, null is passed on.
		getRouteWithRequest(requestObject, stopCode, (expectedDeparture != null ? null : aimedDepartTime));
	}

	/**
	 * A new client is made for each request and is not kept.
	 */
	private void getRouteWithRequest(FATRequestV2 requestObject, String requestedStopCode, Date aimedDepartTime) {

		FATClientV2<JSONObject> client = new FATClientV2<>(context);
		client.submitRequest(requestObject, new RouteResponseHandler(this, requestedStopCode, aimedDepartTime));
	}

	@Override
	public void Cancel() {
		// Only sets the flag; the request that is running is not aborted.
		cancelled = true;
	}

	/**
	 * The stop code and aimed time come back from the response handler unchanged and go to
	 * RouteTask with the JSON.
	 */
	final void processServerResponse(JSONObject jsonObjectResult, String requestedStopCode, Date aimedDepartTime) {

		RouteTask routeTask = new RouteTask(this);
		routeTask.execute(jsonObjectResult, requestedStopCode, aimedDepartTime);
	}

}
