package app.viewmodel2

import app.auth.di.AuthConfig
import app.config2.ClientConfigSource
import travel.ticketless.app.client.TicketlessApplication

/**
 * Hands the app's configuration to the modules that need it. The remote-config backed source is
 * built on first use and then shared.
 */
open class ConfigProvider(val application: TicketlessApplication) : AuthConfig {
    val appConfig: AppConfig by lazy { AppConfig(application, this) }

    val clientConfigSource: ClientConfigSource by lazy { ClientConfigSource(application, appConfig) }

    /** The client config source ([ClientConfigSource]). */
    fun source(): Any = clientConfigSource

    /** The client settings ([app.settings.AppSettings]) read from the source. */
    fun provide(): Any = clientConfigSource.client

    /** The settings a library module configures itself from. */
    fun createConfig(): Any = provide()

    /** The client config source, as the library modules read it. */
    fun get(): ClientConfigSource = clientConfigSource

    /** The config a feature's settings definition is built from: the client config source. */
    fun getConfig(): Any = clientConfigSource

    /** The app's own build configuration, for the definitions that don't read remote config. */
    fun getFallbackConfig(): Any = appConfig
}
