// Stand-in for Apache HttpClient 4's org.apache.http.client.HttpClient (httpclient 4.x is not served): its
// parameters only.
package org.apache.http.client;

import org.apache.http.params.HttpParams;

public interface HttpClient {
    HttpParams getParams();
}
