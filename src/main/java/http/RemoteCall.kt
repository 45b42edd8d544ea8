package http

/** A Retrofit call. */
typealias RemoteCall = retrofit2.Call<Any?>
