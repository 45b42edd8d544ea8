// Stand-in for Apache HttpClient 4's org.apache.http.message.BasicNameValuePair (httpclient 4.x is not
// served, and android-all no longer carries it).
package org.apache.http.message;

import org.apache.http.NameValuePair;

public class BasicNameValuePair implements NameValuePair {
    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
