package com.lanraren.buschecker.providers.fat;

import android.text.TextUtils;

import com.lanraren.buschecker.config.RealTimeConfigProvider;

import org.json.JSONObject;

/**
 * holds the info required, and provides methods to access the data to build the url & post data eg key/values, etc
 */

public class FATRequestV2 {

	public FATClientHTTPMethods httpMethod = FATClientHTTPMethods.HttpGet;

	String methodName;
	UniqueNameValuePairList keys;
	/**
	 * Shared by every request in the process.
	 */
	static String apiKey;

	String postString;

	public FATRequestV2() {
	}

	public FATRequestV2(String methodName) {
		this();
		this.methodName = methodName;
		this.keys = new UniqueNameValuePairList();

		// The api key is always the first key added, before any that callers add.
		this.keys.add("apiKey", getApikey());
	}

	public FATRequestV2(String methodName, FATClientHTTPMethods httpMethod) {
		this(methodName);
		this.httpMethod = httpMethod;
	}

	/**
	 * Loads the api key from our RealTimeConfig object and keeps it in a static field,
	 * so it is fetched only once per app lifetime.
	 */
	protected String getApikey() {

		// Only a non-empty value is cached. If config returns null or empty, the next request asks
		// again.
		if (TextUtils.isEmpty(apiKey)) {
			apiKey = RealTimeConfigProvider.getInstance().getConfig().getApiKey();
		}

		return apiKey;
	}

	public void addKey(String key, String value) {
		this.keys.add(key, value);
	}

	public void addPostObject(JSONObject jdata) {
		this.postString = jdata.toString();
	}

	public void addPostObject(String sdata) {
		this.postString = sdata;
	}

	public String getPostString() {
		return this.postString;
	}

	public String getQueryString() {
		return keys.getQuerystring();
	}

	@Override
	public String toString() {
		return this.httpMethod + " " + this.methodName + getQueryString();
	}
}
