package http

/** The callback a [ServiceCall] reports to. */
typealias ResponseCallback = retrofit2.Callback<Any?>
