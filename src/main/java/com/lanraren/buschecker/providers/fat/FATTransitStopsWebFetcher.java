/*
 * Fetches transit stops inside a geographic rectangle from the FAT web API. getStopsInRect builds
 * a "static/stops" request carrying the rectangle's four bounds and submits it through FATClientV2
 * with a StopsResponseCallback bound to this fetcher. processServerResponse then hands the
 * returned JSON array to a StopsParseTask. The cancelled flag is cleared at the start of each
 * request and set by Cancel.
 */
package com.lanraren.buschecker.providers.fat;

import android.content.Context;
import android.util.Log;

import com.lanraren.android.config.AppConfig;
import com.lanraren.geo.GeoRect;
import com.lanraren.buschecker.providers.TransitStopsProvider;

import org.json.JSONArray;

public class FATTransitStopsWebFetcher extends TransitStopsProvider
{
	static final String LOG_TAG = FATTransitStopsWebFetcher.class.getSimpleName();
	private Context context;
	boolean cancelled;

	public FATTransitStopsWebFetcher(Context context)
	{
		this.context = context;
	}

	@Override
	public void getStopsInRect(GeoRect geoRect)
	{
		if (AppConfig.DebugFlags.logEnabled) Log.i(LOG_TAG, "GetStopsInRect: (FAT): getting http json");

		// Cleared here so that a Cancel from an earlier request does not carry over to this one.
		cancelled = false;

		FATRequestV2 r = new FATRequestV2("static/stops");
		r.addKey("minlat", String.valueOf(geoRect.getMinLat()));
		r.addKey("maxlat", String.valueOf(geoRect.getMaxLat()));
		r.addKey("minlng", String.valueOf(geoRect.getMinLng()));
		r.addKey("maxlng", String.valueOf(geoRect.getMaxLng()));

		// Submit the request using the FAT API client
		FATClientV2<JSONArray> client = new FATClientV2<JSONArray>(context);
		client.submitRequest(r, new StopsResponseCallback(this));
	}

	@Override
	public void Cancel()
	{
		cancelled = true;
	}

	/**
	 * Parsing is passed to StopsParseTask together with this fetcher.
	 */
	void processServerResponse(JSONArray json)
	{
		new StopsParseTask(this).execute(json);
	}
}
