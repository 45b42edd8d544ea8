/*
 * Requests the system alerts for the Android platform and passes the JSON array result to a
 * background task. getSystemAlerts clears the cancelled flag and submits through a new client; the
 * alerts handler is expected to call processServerResponse, which starts AlertsTask with this
 * fetcher.
 */
package com.lanraren.buschecker.providers.fat;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.json.JSONArray;

public class FATSystemAlertsWebFetcher {

	static final String LOG_TAG = FATSystemAlertsWebFetcher.class.getSimpleName();
	private static final String REQUEST_URL = "system/alerts";
	private static final String PLATFORM_KEY = "platformCode";
	/**
	 * Sent as platformCode so the server returns the alerts for this platform.
	 */
	private static final String ANDROID_PLATFORM = "2";

	private Context mContext;

	/**
	 * cancel() only sets this flag; it does not stop the HTTP request, because the client is not
	 * kept.
	 */
	boolean mCancelled;
	WeakReference<FATSystemAlertsWebFetcherListener> mListener;

	public FATSystemAlertsWebFetcher(Context context) {
		this.mContext = context;
	}

	public void cancel() {
		mCancelled = true;
	}

    public void setListener(FATSystemAlertsWebFetcherListener listener) {
	    // A weak reference, so registering a listener does not keep it from being
	    // garbage-collected.
	    mListener = new WeakReference<>(listener);
	}

	public void getSystemAlerts() {
		mCancelled = false;
		FATRequestV2 request = new FATRequestV2(REQUEST_URL);
		request.addKey(PLATFORM_KEY, ANDROID_PLATFORM);

		FATClientV2<JSONArray> client = new FATClientV2<>(mContext);
		client.submitRequest(request, new AlertsResponseHandler(this));
	}

	final void processServerResponse(JSONArray jsonResult) {
		AlertsTask task = new AlertsTask(this);
		task.execute(jsonResult);
	}
}
