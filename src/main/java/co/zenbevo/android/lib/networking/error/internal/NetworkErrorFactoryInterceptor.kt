package co.zenbevo.android.lib.networking.error.internal

import co.zenbevo.android.lib.networking.error.NetworkErrorException
import co.zenbevo.android.lib.networking.error.NetworkErrorFactory
import co.zenbevo.android.lib.networking.error.NetworkErrorResponse
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * An application interceptor to be used against the [OkHttpClient] to be used within the application.
 *
 */
class NetworkErrorFactoryInterceptor(val factory: NetworkErrorFactory) : Interceptor {

    /**
     * Only IOExceptions are wrapped, as Connection errors. Any other exception is rethrown
     * unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = try {
            chain.proceed(chain.request())
        } catch (e: java.lang.Exception) {
            val exception = processException(e)
            if (exception == null) {
                throw e
            } else {
                throw exception
            }
        }

        // A non-null result means the status counts as an error, so the response is thrown instead
        // of returned.
        processResponse(response)?.let {
            throw it
        }
        return response
    }

    /**
     * Processes the caught [Exception]. If [processException] returns with a null
     * return value, the [exception] will be rethrown.
     *
     * @param exception The caught exception
     * @return A new instance of a [Exception]
     */
    private fun processException(exception: java.lang.Exception): NetworkErrorException? {
        return when (exception) {
            is IOException -> NetworkErrorException.Connection(exception)
            else -> null
        }
    }

    /**
     * Processes the received [Response] to see if it belongs to an error response flow. If so, it will create a new
     * [NetworkErrorException] value and return it.
     *
     * @param response The received response.
     * @return A new instance of a [NetworkErrorException] to be thrown.
     */
    private fun processResponse(response: Response): NetworkErrorException? {
        val exception: NetworkErrorException?
        val code = response.code
        // For example, 404 or 500 becomes an error, while 204 or a 302 redirect is passed through.
        exception = if (code !in 100..399) {
            // Reading the body consumes it. That is fine here because this response is only
            // wrapped in the exception, never returned.
            val body = response.body?.string()

            // Undecodable JSON gives a null error, but the raw body text is still kept in the
            // exception.
            val error = body?.let {
                try {
                    factory.json.decodeFromString(NetworkErrorResponse.serializer().nullable, it)
                } catch (e: SerializationException) {
                    null
                }
            }
            NetworkErrorException.Response(code, error, body)
        } else {
            null
        }
        return exception
    }

}
