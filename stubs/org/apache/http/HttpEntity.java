// Stand-in for Apache HttpClient 4's org.apache.http.HttpEntity (httpclient 4.x is not served, and
// android-all no longer carries it): a request body.
package org.apache.http;

import java.io.IOException;
import java.io.InputStream;

public interface HttpEntity {
    InputStream getContent() throws IOException;
}
