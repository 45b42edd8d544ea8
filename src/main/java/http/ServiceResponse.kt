package http

/** The typed response of a [ServiceCall]. */
typealias ServiceResponse = retrofit2.Response<Any?>
