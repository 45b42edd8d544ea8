// Stand-in for android-async-http's com.loopj.android.http.RequestParams (com.loopj.android:android-async-http
// is not served): the type only; its one user passes null.
package com.loopj.android.http;

public class RequestParams {
}
