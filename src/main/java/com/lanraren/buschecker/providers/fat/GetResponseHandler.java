package com.lanraren.buschecker.providers.fat;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/** Takes the answer of a FATClientV2 HTTP GET (and, through its subclasses, PUT and POST) back to the client: the JSON object, or the failure. */
class GetResponseHandler extends JsonHttpResponseHandler {
    private final FATClientV2<?> client;

    GetResponseHandler(FATClientV2<?> client) {
        this.client = client;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (client.mCancelled) {
            return;
        }
        client.endTimingNetworkCall(true);
        client.handleHttpClientRetrievedJSONObject(response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        client.handleFailure(throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        client.handleFailure(throwable);
    }
}
