/*
 * Sends one request per call to the configured API endpoint through an asynchronous HTTP client
 * and reports the outcome to a FATClientResponseHandler. submitRequest stores the request and
 * handler in fields, then picks doGet, doPut or doPost from the request's HTTP method; each builds
 * the URL and passes a response handler object holding this client.
 * handleHttpClientRetrievedJSONObject unwraps a success/data envelope, and handleHttpClientFail
 * turns errors into localized messages. GET and PUT start an analytics timer, which
 * endTimingNetworkCall reads when a failure arrives through handleFailure.
 */
package com.lanraren.buschecker.providers.fat;

import android.content.Context;
import android.util.Log;

import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.android.common.util.Localizer;
import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.config.RealTimeConfigProvider;
import com.lanraren.buscheckeruklite.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.StringEntity;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is used only to cast the envelope's data value before OnSuccess, so each caller picks T to
 * match the JSON type that endpoint returns, such as JSONObject or JSONArray.
 */
public class FATClientV2<T> {
	/**
	 * 30000 ms is a 30 second timeout, applied to the client in the constructor.
	 */
	private static final int TIMEOUT_MILLIS = 30000;
	private static final String LOG_TAG = "FATClientV2<T>";

	private Context mContext;
	private FATClientResponseHandler<T> mResponseHandler;

	private String FATEndpoint;

	private long mTrackingTimeStart;
	private FATRequestV2 mRequest;

	/**
	 * Set by cancel() and checked in handleFailure, so failures that arrive after a cancel are not
	 * passed to the handler.
	 */
	boolean mCancelled;
	private AsyncHttpClient mClient = new AsyncHttpClient();

	public FATClientV2(Context context) {
		mClient.setTimeout(TIMEOUT_MILLIS);
		mClient.setLoggingEnabled(DebugFlags.enabled);
		// Lets a redirect chain visit the same URL again instead of being rejected as circular.
		mClient.getHttpClient().getParams().setBooleanParameter("http.protocol.allow-circular-redirects", true);
		mClient.addHeader("Accept-Language", Localizer.getAcceptLanguage());

		this.mContext = context;

		// The endpoint is read once here, so a config change made later does not affect this
		// instance.
		FATEndpoint = RealTimeConfigProvider.getInstance().getConfig().getFatEndpoint();
	}

	/**
	 * No separator goes before querystring, so it must carry its own; with an empty querystring
	 * the result is endpoint + "/" + methodName.
	 */
	private String getAbsoluteUrl(String methodName, String querystring) {
		return FATEndpoint + "/" + methodName + querystring;
	}

	public void cancel() {
		mCancelled = true;
		// Cancels the requests made with mContext; true allows requests that are already running
		// to be interrupted.
		mClient.cancelRequests(mContext, true);
	}

	/**
	 * Both fields are overwritten on each call, so later callbacks use the request and handler of
	 * the most recent submit.
	 */
	public void submitRequest(FATRequestV2 request, FATClientResponseHandler<T> handler) {

		mRequest = request;
		mResponseHandler = handler;

		switch (request.httpMethod) {
			case HttpGet:
				doGet();
				break;
			case HttpPut:
				doPut();
				break;
			case HttpPost:
			// Any method other than GET or PUT is sent as a POST.
			default:
				doPost();
				break;

		}
	}

	void doGet() {
		final String url = getAbsoluteUrl(mRequest.methodName, mRequest.getQueryString());

		if (DebugFlags.enabled) {
			// the query string carries the api key, so it is left out of the log
			Log.d(LOG_TAG, "HttpGet: " + getAbsoluteUrl(mRequest.methodName, ""));
		}

		beginTimingNetworkCall();
		// No request params are passed, because the key/value pairs are already in the URL's query
		// string.
		mClient.get(mContext, url, null, new GetResponseHandler(this));
	}

	void doPut() {
		final String url = getAbsoluteUrl(mRequest.methodName, mRequest.getQueryString());

		if (DebugFlags.enabled) {
			// the query string carries the api key, so it is left out of the log
			Log.d(LOG_TAG, "HttpPut: " + getAbsoluteUrl(mRequest.methodName, ""));
		}

		beginTimingNetworkCall();
		// The PUT is sent with no body; all its data travels in the query string.
		mClient.put(mContext, url, null, new PutResponseHandler(this));
	}

	void doPost() {

		StringEntity entity;
		try {
			// The post string is encoded as UTF-8; if this throws, the error goes straight to
			// handleHttpClientFail and no network call is made.
			entity = new StringEntity(mRequest.getPostString(), "UTF-8");
		} catch (Exception e) {
			handleHttpClientFail(e);
			return;
		}

		final String url = getAbsoluteUrl(mRequest.methodName, mRequest.getQueryString());
		mClient.post(mContext, url, entity, "application/json", new PostResponseHandler(this));

	}

	final void handleFailure(Throwable error) {

		// A cancelled request ends silently: no analytics event and no handler callback.
		if (mCancelled) {
			return;
		}

		// post the failure
		endTimingNetworkCall(false);
		handleHttpClientFail(error);
	}

	void beginTimingNetworkCall() {
		mTrackingTimeStart = System.currentTimeMillis();
	}

	void endTimingNetworkCall(boolean success) {

		Long endTime = System.currentTimeMillis();

		Tracker t = MyApplication.instance.getAnalyticsTracker();
		if (t != null) {

			// The event value encodes the outcome, 1 for success and 2 for failure.
			long outcome = success ? 1l : 2l;

			t.send(new HitBuilders.EventBuilder()
					.setCategory("network")                    // Event category (required)
					.setAction("fat_api_end")                  // Event action (required)
					.setLabel(mRequest.methodName)              // Event label
					.setValue(outcome)                      // Event value
					.build()                    // Builds a map of parameters
			);

			// Elapsed time in ms since beginTimingNetworkCall; it is sent as a timing only when
			// the call succeeded.
			Long timingDiff = endTime - mTrackingTimeStart;
			if (success) {
				t.send(new HitBuilders.TimingBuilder().setCategory("timings")
								.setVariable("fat_api")
								.setLabel(mRequest.methodName)
								.setValue(timingDiff)
								.build());
			}


		}

	}

	void handleHttpClientRetrievedJSONObject(JSONObject jsonResult) {

		try {
			// A missing or non-boolean "success" throws JSONException, which ends in the
			// unexpected-response message.
			boolean success = jsonResult.getBoolean("success");
			if (!success) {
				String localizedErrorMessage = jsonResult.getString("localizedErrorMessage");
				// The server's error text is passed through Localizer before it reaches the
				// handler.
				localizedErrorMessage = Localizer.localizeError(localizedErrorMessage);
				mResponseHandler.OnFailure(localizedErrorMessage);
			} else {
				Object data = jsonResult.get("data");
				// Because of erasure this cast is not checked here, so data of another JSON type
				// is not caught at this point.
				T parsed = (T) data;
				mResponseHandler.OnSuccess(parsed);
			}
		} catch (JSONException e) {
			mResponseHandler.OnFailure(mContext.getString(R.string.error_unexpected_response));
		} catch (Exception e) {
			// This also catches exceptions thrown by the handler's own OnSuccess or OnFailure,
			// which then receive OnFailure with the unexpected-response message.
			mResponseHandler.OnFailure(mContext.getString(R.string.error_unexpected_response));
		}
	}

	void handleHttpClientFail(Throwable error) {

		// A timeout is recognised either directly or when it is the immediate cause, and reported
		// with its own message.
		if (error instanceof SocketTimeoutException || (error.getCause() instanceof SocketTimeoutException)) {
			mResponseHandler.OnFailure(mContext.getString(R.string.error_timeout));
			return;
		}

		// Any error that is not an HTTP status error, such as a connection failure, gets the
		// generic data error message.
		if (!(error instanceof HttpResponseException)) {
			// no-http error
			if (DebugFlags.enabled) {
				Log.w(LOG_TAG, "FATClient  API call returned non-HTTP error " + error.getMessage());
			}
			mResponseHandler.OnFailure(mContext.getString(R.string.error_getting_data));
			return;
		}

		// parse it to HttpResponseException
		HttpResponseException httpError = (HttpResponseException) error;
		int status = httpError.getStatusCode();
		if (DebugFlags.enabled) {
			Log.w(LOG_TAG, "FATClient - API call returned HTTP error, status: " + status + ", message: " + httpError.getLocalizedMessage());
		}

		// Every HTTP status maps to the same message; the status code appears only in the debug
		// log.
		mResponseHandler.OnFailure(mContext.getString(R.string.server_http_error));
	}
}
