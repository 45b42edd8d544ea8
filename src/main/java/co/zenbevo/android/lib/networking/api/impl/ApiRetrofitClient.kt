/*
 * Builds a Retrofit service on each create call. It applies the caller's ApiRequestConfig,
 * assembles a fresh OkHttp client with the shared cache and the interceptors of the bound service
 * configs, and then wires converters and call adapters into a Retrofit bound to the current
 * settings' base URL. create keeps no state between calls, so each service gets its own client and
 * the settings are read anew every time.
 */
package co.zenbevo.android.lib.networking.api.impl

import android.util.Log
import app.networking.config.ApiRequestConfig
import app.networking.config.LoggingConfig
import app.networking.config.RetrofitFactory
import app.settings.AppSettings
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.networking.api.NetworkCallAdapter
import co.zenbevo.android.lib.networking.api.NetworkConverter
import co.zenbevo.android.lib.networking.error.NetworkErrorFactory
import co.zenbevo.android.lib.networking.error.internal.NetworkErrorFactoryInterceptor
import http.HttpCache
import networkdeps.NetworkingDependencies
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import services.ServiceConfigList
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * The [RetrofitFactory] of the networking module: one OkHttp client per service, sharing the HTTP
 * cache and the bound [ServiceConfigList] interceptors; the base URL is read from the current
 * client settings (the app's ApiConfig) when the service is built.
 */
class ApiRetrofitClient(
    private val dependencies: NetworkingDependencies,
    private val cache: HttpCache,
    private val services: ServiceConfigList,
) : RetrofitFactory {

    override fun <T : Any> create(
        baseUrl: AppSettings.() -> Any?,
        service: KClass<T>,
        configure: ApiRequestConfig.() -> Any?,
    ): T {
        val config = ApiRequestConfig()
        config.configure()
        // The config dependency is cast to AppSettingsProvider, which throws ClassCastException
        // when a different provider is bound, so that binding has to hold.
        val settings = (dependencies.config() as AppSettingsProvider).currentSettings()
        val client = OkHttpClient.Builder().cache(cache.cache)
        services.configs.forEach { client.addInterceptor(it) }
        // The error interceptor is added after the service interceptors, so it runs after them on
        // the way out. A caller's errorHandler replaces the default NetworkErrorFactory.
        client.addInterceptor(NetworkErrorFactoryInterceptor(config.errorHandler ?: NetworkErrorFactory()))
        // Timeouts are set only when the config supplies them; otherwise OkHttp's defaults stay in
        // place.
        config.timeouts?.let {
            client.callTimeout(it.callTimeoutMillis, TimeUnit.MILLISECONDS)
            client.connectTimeout(it.connectTimeoutMillis, TimeUnit.MILLISECONDS)
            client.writeTimeout(it.writeTimeoutMillis, TimeUnit.MILLISECONDS)
            client.readTimeout(it.readTimeoutMillis, TimeUnit.MILLISECONDS)
        }
        // The logging pair is (tag, LoggingConfig), e.g. ("Ticket Api", basic).
        val logging = config.pair
        // Logging is added only when the pair's second value is a LoggingConfig; any other value,
        // or no pair at all, leaves the client without a logging interceptor.
        val loggingConfig = logging?.second as? LoggingConfig
        if (loggingConfig != null) {
            val tag = logging.first.toString()
            client.addInterceptor(HttpLoggingInterceptor { Log.d(tag, it) }.setLevel(loggingConfig.level))
        }
        @Suppress("UNCHECKED_CAST")
        val converters = config.converters ?: (NetworkConverter.defaults.value as List<NetworkConverter>)
        val retrofit = Retrofit.Builder()
            .baseUrl(settings.baseUrl().toString())
            .client(client.build())
        converters.forEach { retrofit.addConverterFactory(it.converter) }
        @Suppress("UNCHECKED_CAST")
        (NetworkCallAdapter.defaults.value as List<NetworkCallAdapter>).forEach { retrofit.addCallAdapterFactory(it.converter) }
        return retrofit.build()
            .create(service.java)
    }
}
