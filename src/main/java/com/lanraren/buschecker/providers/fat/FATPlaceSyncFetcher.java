/*
 * Fetches place search results on the calling thread and returns them as PlacePoints. getPlaces
 * builds the query, getStringFromRemotePath reads the response body over HttpURLConnection, then
 * the success/data envelope is unwrapped and the array is parsed with FATSearchResultsParser. When
 * a location is given, each place gets its distance from it in kilometres. Every failure,
 * including a network error, a non-2xx status, a false success flag or a parse error, returns
 * null.
 */
package com.lanraren.buschecker.providers.fat;

import android.location.Location;

import com.loopj.android.http.SyncHttpClient;
import com.lanraren.buschecker.config.RealTimeConfigProvider;
import com.lanraren.buschecker.datamodel.v2.PlacePoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FATPlaceSyncFetcher {

	/**
	 * 10000 ms, used for both the connect and the read timeout.
	 */
	int timeout = 10 * 1000;
	SyncHttpClient mSyncClient;

	String FATEndpoint;

	public FATPlaceSyncFetcher() {
		FATEndpoint = RealTimeConfigProvider.getInstance().getConfig().getFatEndpoint();
	}

	private String getAbsoluteUrl(String methodName, String querystring) {
		return FATEndpoint + "/" + methodName + querystring;
	}

	/**
	 * Synchronous request, call it from a background thread.
	 */
	public List<PlacePoint> getPlaces(String name, Location mLocation, Integer maxPerType) {
		List<PlacePoint> places;

		FATRequestV2 request = new FATRequestV2("static/places");
		request.addKey("name", name);

		if (mLocation != null) {
			request.addKey("lat", Double.toString(mLocation.getLatitude()));
			request.addKey("lng", Double.toString(mLocation.getLongitude()));
		}
		if (maxPerType != null) {
			request.addKey("maxresultspertype", Integer.toString(maxPerType));
		}

		String apiRequest = getAbsoluteUrl(request.methodName, request.getQueryString());
		// On any failure code is null; parsing null then throws and one of the catches below
		// returns null.
		String code = getStringFromRemotePath(apiRequest);

		// convert the string result from our web search to a json array.
		JSONArray jsonResult;
		try {
			JSONObject jo = new JSONObject(code);
			boolean success = jo.getBoolean("success");
			if (!success) {
				return null;
			}
			jsonResult = jo.getJSONArray("data");

			// ParseToPlaces returns an empty list rather than null when deserialization fails.
			places = new FATSearchResultsParser().ParseToPlaces(jsonResult);

			if (mLocation != null) {

				float[] distance = new float[1];
				for (PlacePoint t : places) {
					Location.distanceBetween(mLocation.getLatitude(), mLocation.getLongitude(), t.lat, t.lng, distance);
					// Metres are divided by 1000 and rounded to whole kilometres, e.g. 1499 m
					// gives 1 and 1500 m gives 2.
					t.mDistance = Math.round(distance[0] / 1000);
				}
			}

			return places;
		} catch (JSONException e) {
			return null;
		} catch (Exception ce) {
			return null;
		}
	}

	String getStringFromRemotePath(String path) {

		String result = null;
		HttpURLConnection request = null;
		try {
			URL url = new URL(path);
			request = (HttpURLConnection) url.openConnection();
			request.setRequestMethod("GET");
			request.setRequestProperty("Content-length", "0");
			request.setUseCaches(false);
			request.setAllowUserInteraction(false);
			request.setConnectTimeout(timeout);
			request.setReadTimeout(timeout);

			request.connect();

			int response_code = request.getResponseCode();
			switch (response_code) {

				// Only 200 and 201 have their body read; any other status leaves result null.
				case HttpURLConnection.HTTP_OK:
				case HttpURLConnection.HTTP_CREATED:

					BufferedReader reader = new BufferedReader(new InputStreamReader(request.getInputStream()));
					StringBuilder builder = new StringBuilder();
					String line;
					try {
						while ((line = reader.readLine()) != null) {
							// Each line is rejoined with "\n", so the body always ends with a
							// newline, whatever line endings the server used.
							builder.append(line + "\n");
						}
					} finally {
						reader.close();
					}
					result = builder.toString();
					break;
				default:

					break;
			}


		} catch (MalformedURLException u) {
			result = null;
		} catch (IOException i) {
			result = null;
		} catch (Exception e) {
			result = null;
		} finally {
			// The connection is disconnected on every path, including after an exception.
			if (request != null) {
				request.disconnect();
			}
		}
		return result;
	}

}
