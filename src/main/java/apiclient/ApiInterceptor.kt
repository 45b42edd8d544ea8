package apiclient

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An OkHttp interceptor that runs [block] on each request's chain, as an API client's settings
 * add it (ApiRequestConfig.interceptors; the trips client's in app.di.definitions.ModuleLambda).
 */
class ApiInterceptor(private val block: (Interceptor.Chain) -> Response) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = block(chain)
}
