package responses

/** An HTTP response body. */
typealias HttpBody = okhttp3.ResponseBody
