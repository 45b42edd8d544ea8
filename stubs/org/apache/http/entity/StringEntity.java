// Stand-in for Apache HttpClient 4's org.apache.http.entity.StringEntity (httpclient 4.x is not served):
// a text body, encoded as ISO-8859-1 as the original does by default.
package org.apache.http.entity;

import org.apache.http.HttpEntity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class StringEntity implements HttpEntity {
    private final byte[] content;

    public StringEntity(String string) throws UnsupportedEncodingException {
        if (string == null) {
            throw new IllegalArgumentException("Source string may not be null");
        }
        content = string.getBytes("ISO-8859-1");
    }

    @Override
    public InputStream getContent() {
        return new ByteArrayInputStream(content);
    }
}
