package http

import okhttp3.ResponseBody

/** Turns a response body into a value. */
interface BodyConverter {
    fun convert(value: ResponseBody): Any?
}
