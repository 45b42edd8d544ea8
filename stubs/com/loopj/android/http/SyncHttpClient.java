// Stand-in for android-async-http's com.loopj.android.http.SyncHttpClient (com.loopj.android:android-async-http
// is not served): the type only; its one user declares a field of it and fetches with HttpURLConnection.
package com.loopj.android.http;

public class SyncHttpClient {
}
