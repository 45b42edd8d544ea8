/*
 * Fetches route info for all routes of an agency, using the agency ID as the import source, and
 * passes the JSON array result to a background StopHintTask. getAllIdentifiers overrides the base
 * provider's hook to build and submit the request through a new client.
 */
package com.lanraren.buschecker.providers.fat;

import android.content.Context;

import com.lanraren.buschecker.providers.StopRouteHintProvider;

import org.json.JSONArray;

public class FATTransitStopRouteHintWebFetcher extends StopRouteHintProvider {

	static final String LOG_TAG = FATTransitStopRouteHintWebFetcher.class.getSimpleName();

	boolean cancelled = false;
	private String agencyID;

	public FATTransitStopRouteHintWebFetcher(String agencyID, Context context, int resGetAllIdentifiers) {
		// The agency ID is both given to the base provider and kept here for building the request.
		super(context, true, resGetAllIdentifiers, agencyID);
		this.agencyID = agencyID;
	}

	@Override
	protected void getAllIdentifiers() {
		// build url, do the job
		FATRequestV2 request = new FATRequestV2("static/routes/info/all");
		// The agency ID is sent as the importSource key.
		request.addKey("importSource", agencyID);

		FATClientV2<JSONArray> client = new FATClientV2<>(context);
		// context is the field inherited from the base provider.
		client.submitRequest(request, new StopHintResponseHandler(this));
	}

	@Override
	public void Cancel() {
		// Only sets the flag; the request that is running is not aborted.
		cancelled = true;
	}

	void processServerResponse(JSONArray jsonArray) {

		StopHintTask stopHintTask = new StopHintTask(this);
		stopHintTask.execute(jsonArray);

	}

}
