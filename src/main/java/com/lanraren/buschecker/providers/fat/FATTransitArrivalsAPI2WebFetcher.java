/*
 * Fetches live arrivals for one stop from the stopboard endpoint and hands the JSON result,
 * together with the stop, to a background ArrivalsTask. getArrivalsForStop builds the query from
 * the stop's primary code, an optional accessible-only flag and the device's clock format, then
 * submits it through a new client.
 */
package com.lanraren.buschecker.providers.fat;

import android.content.Context;
import android.text.format.DateFormat;

import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.lanraren.buschecker.providers.ArrivalsProvider;

import org.json.JSONObject;

public class FATTransitArrivalsAPI2WebFetcher extends ArrivalsProvider {

	static final String LOG_TAG = FATTransitArrivalsAPI2WebFetcher.class.getSimpleName();
	private static final String BASE_URL = "rti/stopboard";
	private static int mDebugDataSequenceCounter = 0;

	Context context;
	boolean cancelled;

	public FATTransitArrivalsAPI2WebFetcher(Context context) {
		this.context = context;
		cancelled = false;
	}

	@Override
	public void getArrivalsForStop(TransitStop code, boolean accessibleServicesOnly) {

		FATRequestV2 rq = new FATRequestV2(BASE_URL);
		// The stop's primaryCode identifies it to the API.
		rq.addKey("stopid", code.primaryCode);

		if (accessibleServicesOnly) {
			// The accessible key is sent only when true; if it is left out, the request is not
			// limited to accessible services.
			rq.addKey("accessible", "true");
		}

		boolean is24hr = DateFormat.is24HourFormat(context);
		// Sends the device's 12/24 hour setting, e.g. "true" on a 24-hour device.
		rq.addKey("use24clock", String.valueOf(is24hr));

		FATClientV2<JSONObject> client = new FATClientV2<>(context);
		// The stop goes to the handler so the response can be matched to the stop it was requested
		// for.
		client.submitRequest(rq, new ArrivalsResponseHandler(this, code));
	}

	@Override
	public void Cancel() {
		// Only sets the flag; the request already sent is not aborted.
		cancelled = true;
	}

	void processServerResponse(TransitStop code, JSONObject jsonObject) {

		ArrivalsTask arrivalsTask = new ArrivalsTask(this);
		arrivalsTask.execute(code, jsonObject);
	}
}
