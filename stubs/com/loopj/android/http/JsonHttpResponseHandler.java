// Stand-in for android-async-http's com.loopj.android.http.JsonHttpResponseHandler (not served): parses the
// answer as a JSON object and hands it to onSuccess; failures (and answers that are no JSON object) go to
// onFailure.
package com.loopj.android.http;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class JsonHttpResponseHandler implements ResponseHandlerInterface {
    public void onSuccess(int statusCode, JSONObject response) {
    }

    public void onFailure(int statusCode, Throwable throwable, JSONObject errorResponse) {
    }

    @Override
    public void sendSuccessMessage(int statusCode, byte[] responseBody) {
        String text = responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8);
        try {
            onSuccess(statusCode, new JSONObject(text));
        } catch (JSONException e) {
            onFailure(statusCode, e, null);
        }
    }

    @Override
    public void sendFailureMessage(int statusCode, byte[] responseBody, Throwable error) {
        JSONObject errorResponse = null;
        if (responseBody != null && responseBody.length > 0) {
            try {
                errorResponse = new JSONObject(new String(responseBody, StandardCharsets.UTF_8));
            } catch (JSONException ignored) {
                // the body is no JSON object: only the error is passed on
            }
        }
        onFailure(statusCode, error, errorResponse);
    }
}
