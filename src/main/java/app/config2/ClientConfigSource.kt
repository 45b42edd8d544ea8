package app.config2

import android.content.Context
import app.viewmodel2.AppConfig
import app.settings.AppSettings
import app.settings.AppSettingsProvider
import app.settings.favouritesForegroundSync
import app.settings.favouritesMergeLocal
import app.settings.favouritesRefreshMinutes
import app.settings.favouritesSyncDebounceSeconds
import app.settings.favouritesSyncIntervalSeconds
import favouritessettings.FavouritesSettings
import locationstore.LocationStore
import paymentsettings.PaymentSettings
import purchasesettings.PurchaseSettings
import qrsettings.QrSettings
import ticketsapi.TicketsSettings
import transitsettings.TransitSettings
import traveltokenssettings.PelmeTorSettings
import tripsapi.TripsSettings
import vehicledetailssettings.VehicleDetailsSettings

/**
 * Also the feature modules' settings, which app.di.definitions.ModuleLambda registers from this config, the
 * config-backed definitions of the feature modules (app.di.modules2.FeatureModuleFactory: SingleDefinition's and
 * providers.ConfiguredDefinitions' config ids) and the auth module's client credentials (AuthDefinitionFactory 1).
 */
class ClientConfigSource : RemoteConfigSources, AppSettingsProvider, TicketsSettings, QrSettings, TransitSettings,
    PurchaseSettings, VehicleDetailsSettings, PelmeTorSettings, PaymentSettings, TripsSettings, FavouritesSettings, LocationStore,
    authconfig.AuthSettings, ticketing.TicketsRepository, settingsstore.SettingsStore, fares.FareCache, icons.IconCache,
    journeys.ProviderCache, alerts.AlertsCache, alertstore.AlertsLocalStore, analytics.AnalyticsEventLog,
    payment.PaymentMethodStore, receipts.ReceiptRepository, app.prefs.PreferencesProvider {

    constructor(context: Context, clientConfig: AppConfig) : super(context, clientConfig) {
        // The lazy defers building the settings until client is first read. It is synchronized by
        // default. (This is ActionDispatcher's kind 0, called directly.)
        clientLazy = lazy { RemoteConfigSettings(sources, clientConfig) }
    }

    val clientLazy: Lazy<Any?>
    override val client:AppSettings get() = clientLazy.value as AppSettings

    /** The API base URLs, as the API modules ask the config for them (appcomponent.AppComponent). */
    override fun apiConfig(): app.settings.ApiConfig = client.apiConfig()

    override fun syncDebounceSeconds() = client.favouritesSyncDebounceSeconds
    override fun refreshInterval() = client.favouritesRefreshMinutes
    override fun isForegroundSyncEnabled() = client.favouritesForegroundSync
    override fun syncIntervalSeconds() = client.favouritesSyncIntervalSeconds
    override fun shouldMergeLocalFavourites() = client.favouritesMergeLocal

    /** The OAuth client: its id is the auth_client_id setting; its secret, auth_client_secret, is empty where unset. */
    override fun clientId() = client.authClientId
    override fun clientSecret() = (read("auth_client_secret") as String?).orEmpty()

    /** The ticket reminders' settings (app.geo.TicketNotificationHandler): the client settings' own. */
    override fun preferences() = client as app.prefs.PreferencesProvider.Preferences
}
