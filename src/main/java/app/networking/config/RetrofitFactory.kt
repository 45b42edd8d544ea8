package app.networking.config

import app.settings.AppSettings
import kotlin.reflect.KClass

/**
 * Builds the Retrofit service of [service]; [baseUrl] gives the base URL from the current
 * settings each time a request is built, [configure] sets up the request config.
 */
interface RetrofitFactory {
    fun <T : Any> create(baseUrl: AppSettings.() -> Any?, service: KClass<T>, configure: ApiRequestConfig.() -> Any?): T
}
