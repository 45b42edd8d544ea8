// Stand-in for Apache HttpClient 4's org.apache.http.client.HttpResponseException (httpclient 4.x is not
// served): an HTTP answer with a failure status.
package org.apache.http.client;

import java.io.IOException;

public class HttpResponseException extends IOException {
    private final int statusCode;

    public HttpResponseException(int statusCode, String s) {
        super(s);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
