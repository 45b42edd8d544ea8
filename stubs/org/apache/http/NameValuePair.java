// Stand-in for Apache HttpClient 4's org.apache.http.NameValuePair (httpclient 4.x is not served, and
// android-all no longer carries it): a name with its value.
package org.apache.http;

public interface NameValuePair {
    String getName();

    String getValue();
}
