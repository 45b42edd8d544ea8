/*
 * Sends a journey plan request as a JSON POST and passes the JSON result to a background
 * JourneyPlanTask. planJourney serializes the DirectionsRequest, keeps the client in mClient and
 * submits it; cancel() cancels both the base provider and that client.
 */
package com.lanraren.buschecker.providers.fat;

import android.content.Context;
import android.util.Log;

import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.buschecker.datamodel.v2.DirectionsRequest;
import com.lanraren.buschecker.providers.JourneyPlanProvider;

import org.json.JSONObject;

public class FATTransitJourneyPlanWebFetcher extends JourneyPlanProvider {

	static final String LOG_TAG = FATTransitJourneyPlanWebFetcher.class.getSimpleName();

	/**
	 * Kept so cancel() can abort the request that is in flight; it is null before the first plan
	 * and after a cancel.
	 */
	FATClientV2<JSONObject> mClient;

	public FATTransitJourneyPlanWebFetcher(Context context) {
		super(context);
	}

	@Override
	public void cancel() {
		super.cancel();
		if (mClient != null) {
			mClient.cancel();
			mClient = null;
		}

	}

	@Override
	public void planJourney(DirectionsRequest directionsRequest) {

		// A null request is ignored and no callback follows.
		if (directionsRequest == null) {
			if (DebugFlags.enabled) {
				Log.w(LOG_TAG, "planJourney requires a DirectionsRequest!");
			}
			return;
		}

		// The directions endpoint takes its request as a POST body instead of query keys.
		FATRequestV2 request = new FATRequestV2("plan/directions", FATClientHTTPMethods.HttpPost);
		try {
			String json = directionsRequest.toJson();
			if (DebugFlags.enabled) {
				Log.d(LOG_TAG, "Sending DirectionsRequest: " + json);
			}
			request.addPostObject(json);
		} catch (Exception e) {
			if (DebugFlags.enabled) {
				Log.e(LOG_TAG, "Failed to serialize DirectionsRequest " + e.toString());
			}
		}

		// A new client replaces the previous one without cancelling it.
		mClient = new FATClientV2<>(mContext);
		mClient.submitRequest(request, new JourneyPlanResponseHandler(this));
	}

	final void processServerResponse(JSONObject jsonResult) {
		JourneyPlanTask task = new JourneyPlanTask(this);
		task.execute(jsonResult);
	}
}
