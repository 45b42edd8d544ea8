package app.viewmodel2

import account.AccountDependencies
import app.auth.di.AuthConfig
import app.config.ConfigHolder
import app.config2.ClientConfigSource
import dependencies.AppStateDependency
import favouritessettings.FavouritesSettings
import networkdeps.NetworkingDependencies
import preferences.PreferencesDependencies
import travel.ticketless.app.client.TicketlessApplication

/**
 * Hands the app's configuration to the modules that need it. The remote-config backed source is
 * built on first use and then shared.
 */
open class ConfigProvider(val application: TicketlessApplication) :
    AuthConfig,
    NetworkingDependencies,
    AccountDependencies,
    PreferencesDependencies,
    iconconfig.ConfigProvider,
    app.services.AppService {
    val appConfig: AppConfig by lazy { AppConfig(application, this) }

    /** The build configuration the icon manager reads: [appConfig]. */
    override val clientConfig: AppConfig get() = appConfig

    val clientConfigSource: ClientConfigSource by lazy { ClientConfigSource(application, appConfig) }

    /** The client config source, as Compose reads it through ProviderHolders.providerB. */
    override fun clientConfigSource(): ClientConfigSource = clientConfigSource

    /** The client config source ([ClientConfigSource]). */
    fun source(): Any = clientConfigSource

    /** The client settings ([app.settings.AppSettings]) read from the source. */
    fun provide(): Any = clientConfigSource.client

    /** The config the notifications module hands its manager ([AppConfig] as a [ConfigHolder]). */
    fun createConfig(): ConfigHolder = appConfig

    /** The client config source, as the library modules read it. */
    fun get(): ClientConfigSource = clientConfigSource

    /** The config a feature's settings definition is built from: the client config source. */
    fun getConfig(): Any = clientConfigSource

    /** The app's own build configuration, for the definitions that don't read remote config. */
    fun getFallbackConfig(): Any = appConfig

    /** The favourites settings: the config that the favourites module registers as [FavouritesSettings]. */
    fun favouritesSettings(): FavouritesSettings = getConfig() as FavouritesSettings

    /** The config the networking module reads before it builds the HTTP cache: the client config source. */
    override fun config(): Any = clientConfigSource

    /** The config the account and preferences modules read their API settings from. */
    override fun configure(): AppConfig = appConfig

    /** The app-state module's rule for the lifecycle states: each passes as it is. */
    fun appStateDependency(): AppStateDependency = AppStateDependency { it }
}
