package http

import responses.HttpBody

/** Turns a response body into a value. */
interface BodyConverter {
    fun convert(value: HttpBody): Any?
}
