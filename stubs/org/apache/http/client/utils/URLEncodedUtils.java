// Stand-in for Apache HttpClient 4's org.apache.http.client.utils.URLEncodedUtils (httpclient 4.x is not
// served, and android-all no longer carries it): format only.
package org.apache.http.client.utils;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class URLEncodedUtils {
    /** "name1=value1&name2=value2", each part form-encoded in the given charset; a null value gives "name=". */
    public static String format(List<? extends NameValuePair> parameters, String encoding) {
        StringBuilder result = new StringBuilder();
        try {
            for (NameValuePair p : parameters) {
                if (result.length() > 0) {
                    result.append('&');
                }
                result.append(URLEncoder.encode(p.getName(), encoding)).append('=');
                if (p.getValue() != null) {
                    result.append(URLEncoder.encode(p.getValue(), encoding));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return result.toString();
    }
}
