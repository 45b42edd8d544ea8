// Stand-in for android-async-http's com.loopj.android.http.AsyncHttpClient (com.loopj.android:android-async-http
// is not served), with the members its one user calls: GET, PUT and POST run on a background pool through
// HttpURLConnection; the handler hears the outcome on the main thread. A status of 300 or more is a failure
// with an HttpResponseException.
package com.loopj.android.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.params.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncHttpClient {
    private static final String LOG_TAG = "AsyncHttpClient";
    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<Context, List<Future<?>>> requestsByContext = new WeakHashMap<>();
    private final Params params = new Params();
    private final HttpClient httpClient = new HttpClient() {
        @Override
        public HttpParams getParams() {
            return params;
        }
    };
    private int timeout = DEFAULT_TIMEOUT;
    private boolean loggingEnabled;

    public void setTimeout(int value) {
        timeout = value < 1000 ? DEFAULT_TIMEOUT : value;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public void addHeader(String header, String value) {
        headers.put(header, value);
    }

    /** Stops the requests started for the context; their handlers hear nothing more. */
    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        List<Future<?>> requests;
        synchronized (requestsByContext) {
            requests = requestsByContext.remove(context);
        }
        if (requests != null) {
            for (Future<?> f : requests) {
                f.cancel(mayInterruptIfRunning);
            }
        }
    }

    public void get(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        submit(context, "GET", url, null, null, handler);
    }

    public void put(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        submit(context, "PUT", url, null, null, handler);
    }

    public void post(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface handler) {
        submit(context, "POST", url, entity, contentType, handler);
    }

    private void submit(Context context, String method, String url, HttpEntity entity, String contentType,
                        ResponseHandlerInterface handler) {
        final Map<String, String> requestHeaders = new HashMap<>(headers);
        final Future<?>[] self = new Future<?>[1];
        Future<?> f = pool.submit(() -> {
            int status = 0;
            byte[] body = null;
            Throwable error = null;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setRequestMethod(method);
                for (Map.Entry<String, String> h : requestHeaders.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                if (entity != null) {
                    conn.setDoOutput(true);
                    if (contentType != null) {
                        conn.setRequestProperty("Content-Type", contentType);
                    }
                    try (InputStream in = entity.getContent(); OutputStream out = conn.getOutputStream()) {
                        copy(in, out);
                    }
                }
                status = conn.getResponseCode();
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                if (in != null) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    try (InputStream s = in) {
                        copy(s, buf);
                    }
                    body = buf.toByteArray();
                }
                if (status >= 300) {
                    error = new HttpResponseException(status, conn.getResponseMessage());
                }
            } catch (IOException e) {
                error = e;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            if (loggingEnabled) {
                Log.d(LOG_TAG, method + " answered " + status);
            }
            if (self[0] != null && self[0].isCancelled()) {
                return;
            }
            final int s = status;
            final byte[] b = body;
            final Throwable e = error;
            mainHandler.post(() -> {
                if (self[0] != null && self[0].isCancelled()) {
                    return;
                }
                if (e == null) {
                    handler.sendSuccessMessage(s, b);
                } else {
                    handler.sendFailureMessage(s, b, e);
                }
            });
        });
        self[0] = f;
        if (context != null) {
            synchronized (requestsByContext) {
                List<Future<?>> list = requestsByContext.get(context);
                if (list == null) {
                    list = new ArrayList<>();
                    requestsByContext.put(context, list);
                }
                list.add(f);
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** The client's parameters, kept by name. */
    private static final class Params implements HttpParams {
        private final Map<String, Object> values = new HashMap<>();

        @Override
        public Object getParameter(String name) {
            return values.get(name);
        }

        @Override
        public HttpParams setParameter(String name, Object value) {
            values.put(name, value);
            return this;
        }

        @Override
        public HttpParams copy() {
            Params p = new Params();
            p.values.putAll(values);
            return p;
        }

        @Override
        public boolean removeParameter(String name) {
            return values.remove(name) != null;
        }

        @Override
        public long getLongParameter(String name, long defaultValue) {
            Object v = values.get(name);
            return v instanceof Long ? (Long) v : defaultValue;
        }

        @Override
        public HttpParams setLongParameter(String name, long value) {
            return setParameter(name, value);
        }

        @Override
        public int getIntParameter(String name, int defaultValue) {
            Object v = values.get(name);
            return v instanceof Integer ? (Integer) v : defaultValue;
        }

        @Override
        public HttpParams setIntParameter(String name, int value) {
            return setParameter(name, value);
        }

        @Override
        public double getDoubleParameter(String name, double defaultValue) {
            Object v = values.get(name);
            return v instanceof Double ? (Double) v : defaultValue;
        }

        @Override
        public HttpParams setDoubleParameter(String name, double value) {
            return setParameter(name, value);
        }

        @Override
        public boolean getBooleanParameter(String name, boolean defaultValue) {
            Object v = values.get(name);
            return v instanceof Boolean ? (Boolean) v : defaultValue;
        }

        @Override
        public HttpParams setBooleanParameter(String name, boolean value) {
            return setParameter(name, value);
        }

        @Override
        public boolean isParameterTrue(String name) {
            return getBooleanParameter(name, false);
        }

        @Override
        public boolean isParameterFalse(String name) {
            return !getBooleanParameter(name, false);
        }
    }
}
