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

/** Also the feature modules' settings, which app.di.definitions.ModuleLambda registers from this config. */
class ClientConfigSource : RemoteConfigSources, AppSettingsProvider, TicketsSettings, QrSettings, TransitSettings,
    PurchaseSettings, VehicleDetailsSettings, PelmeTorSettings, PaymentSettings, TripsSettings, FavouritesSettings, LocationStore {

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
}
