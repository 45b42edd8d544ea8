// Stand-in for android-async-http's com.loopj.android.http.ResponseHandlerInterface (not served): receives the
// outcome of a request on the main thread.
package com.loopj.android.http;

public interface ResponseHandlerInterface {
    void sendSuccessMessage(int statusCode, byte[] responseBody);

    void sendFailureMessage(int statusCode, byte[] responseBody, Throwable error);
}
