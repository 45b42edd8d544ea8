/*
 * Answers the settings of AppSettings, RemoteConfigKeys and PreferencesProvider.Preferences by
 * calling read with a snake_case key, an extractor and a fallback lambda; read wraps the three in
 * a fresh Setting, a ConfigValue subclass, and asks it for a value against sources. Extractors
 * turn a RemoteConfigValueReader into a typed value: the shared ConfigValue*Value1 instances for
 * scalars, the companion's STRING_LIST and VALIDATION_TYPES_IN_ORDER lambdas, or helper objects
 * picked by a kind number. Fallbacks come mostly from the single ConfigDefaults field, a few from
 * fixed numbers, apiConfig or appConfig. Some getters read no key and derive from other getters,
 * so changing enabledTabs, sessionTimeoutMinutes or supportedValidationTypes also changes them. No
 * value is kept between calls, so the getters need no call order.
 */
package app.config2

import app.remoteconfig.RemoteConfigManager
import app.remoteconfig.RemoteConfigValueReader
import app.compose.ui.ConfigDefaults
import app.settings.ApiConfig
import app.settings.AppSettings
import app.viewmodel2.AppConfig
import co.zenbevo.android.lib.models_common.validation.ValidationType
import co.zenbevo.android.lib.remote_config.impl.ConfigValue
import co.zenbevo.android.lib.remote_config.impl.ConfigValueBooleanValue1
import co.zenbevo.android.lib.remote_config.impl.ConfigValueDoubleValue1
import co.zenbevo.android.lib.remote_config.impl.ConfigValueFloatValue1
import co.zenbevo.android.lib.remote_config.impl.ConfigValueIntValue1
import co.zenbevo.android.lib.remote_config.impl.ConfigValueLongValue1
import co.zenbevo.android.lib.remote_config.impl.ConfigValueStringValue1
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import java.time.ZoneId
import java.util.LinkedHashSet
import java.util.Locale
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.modeFilters.JourneyModeFilter
import travel.ticketless.app.extensions.TripEventProcessors
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType

/**
 * The client settings read from the config [sources] in order (the fetched remote config first,
 * then the bundled defaults of R.array.app_setting_keys/app_setting_paths). Each setting has its
 * own key, the plain snake_case form of its name; a key no source holds falls back to the fixed
 * [ConfigDefaults]. Every read asks the sources again, so a fetched value shows at once.
 */
class RemoteConfigSettings(
    val sources: Sequence<RemoteConfigManager>,
    val appConfig: AppConfig,
) : AppSettings, RemoteConfigKeys, app.prefs.PreferencesProvider.Preferences {

    /**
     * One ConfigDefaults per settings object, shared by all fallback lambdas below.
     * tripEventProcessors, disabledTicketingProviders and transitStopTypes also return its values
     * directly, without reading any key. Replacing it changes only the fallbacks and those three
     * getters, never what a source holds.
     */
    private val defaults = ConfigDefaults()

    /**
     * Each call builds a new ApiConfig around the api_base_url value, with
     * ApiConfig.DEFAULT_BASE_URL as fallback. The ntpServerHost fallback calls this and keeps only
     * the URI host: for a base URL whose authority is host H, the scheme, port and path are
     * dropped and H alone is used. A base URL that java.net.URI cannot parse makes that fallback
     * throw URISyntaxException.
     */
    override fun apiConfig(): ApiConfig =
        ApiConfig(read("api_base_url", ConfigValueStringValue1.instance) { ApiConfig.DEFAULT_BASE_URL })

    /** The ticketing types the user may choose from. */
    val allowedTicketingTypes: List<TicketingType>
        get() = supportedTicketingTypes

    /**
     * The fallback is a fixed 30 seconds written here, not a ConfigDefaults member, so apart from
     * the nearby_stops_request_throttle_seconds key it can only be changed in this lambda. This
     * property, like userRefreshIntervalMs, rtiCacheTimeMultiplier and
     * agencyBackgroundRefreshMins, belongs to this class alone and overrides no interface member.
     */
    val nearbyStopsRequestThrottleSeconds: Long
        get() = read("nearby_stops_request_throttle_seconds", ConfigValueLongValue1.instance) { 30L }

    /**
     * Fixed fallback 2.0. Among the Double settings in this class it is the only one whose
     * fallback is not taken from ConfigDefaults.
     */
    val rtiCacheTimeMultiplier: Double
        get() = read("rti_cache_time_multiplier", ConfigValueDoubleValue1.instance) { 2.0 }

    /**
     * Read under user_info_refresh_interval_millis, not a key built from the property name, with
     * defaults.userInfoRefreshIntervalMillis() as fallback. The interface function
     * userInfoRefreshIntervalMillis() returns this property, so both names share the one key and
     * one fallback.
     */
    val userRefreshIntervalMs: Long
        get() = read("user_info_refresh_interval_millis", ConfigValueLongValue1.instance) { defaults.userInfoRefreshIntervalMillis() }

    /**
     * The fixed fallback 1440 is 24 × 60 minutes, one day. The value is a plain Long and is not
     * converted to another unit here.
     */
    val agencyBackgroundRefreshMins: Long
        get() = read("agency_background_refresh_mins", ConfigValueLongValue1.instance) { 1440L }

    /** The minute of the day (0 = midnight) on the day before a ticket expires at which its repurchase reminder is shown (09:00). */
    override fun notificationMinuteOfDay(): Int =
        read("notification_minute_of_day", ConfigValueIntValue1.instance) { 540 }

    /**
     * Most settings below follow this shape: a Long read through the shared
     * ConfigValueLongValue1.instance extractor, with a ConfigDefaults property as fallback. The
     * fallback lambda reads ConfigDefaults again every time it runs, so nothing here holds an
     * earlier value.
     */
    override val ticketExpiryWarningSeconds: Long
        get() = read("ticket_expiry_warning_seconds", ConfigValueLongValue1.instance) { defaults.ticketExpiryWarningSeconds }

    /**
     * Boolean settings use ConfigValueBooleanValue1.instance. A property without an is-prefix,
     * such as this one, reads its name in snake_case unchanged: showOnboarding reads
     * show_onboarding.
     */
    override val showOnboarding: Boolean
        get() = read("show_onboarding", ConfigValueBooleanValue1.instance) { defaults.showOnboarding }

    override val showServiceAlerts: Boolean
        get() = read("show_service_alerts", ConfigValueBooleanValue1.instance) { defaults.showServiceAlerts }

    /** The support page: where no source names one, this app build's support link (SupportLinkProvider 1). */
    override val supportUrl: String
        get() = read("support_url", ConfigValueStringValue1.instance) { SupportLinkProvider(appConfig, 1)(null) as String }

    override val locationUpdateIntervalSeconds: Long
        get() = read("location_update_interval_seconds", ConfigValueLongValue1.instance) { defaults.locationUpdateIntervalSeconds }

    /**
     * For is-prefixed properties the key drops the prefix, so isDebugMenuEnabled reads
     * debug_menu_enabled and isWalletEnabled below reads wallet_enabled. isReady is the exception
     * that keeps it and reads is_ready.
     */
    override val isDebugMenuEnabled: Boolean
        get() = read("debug_menu_enabled", ConfigValueBooleanValue1.instance) { defaults.isDebugMenuEnabled }

    override val isWalletEnabled: Boolean
        get() = read("wallet_enabled", ConfigValueBooleanValue1.instance) { defaults.isWalletEnabled }

    override val termsUrl: String
        get() = read("terms_url", ConfigValueStringValue1.instance) { defaults.termsUrl }

    override val isBeaconScanningEnabled: Boolean
        get() = read("beacon_scanning_enabled", ConfigValueBooleanValue1.instance) { defaults.isBeaconScanningEnabled }

    /**
     * Int settings take ConfigValueIntValue1.instance. The property type is fixed by what the
     * fallback lambda returns, so extractor and fallback must agree on Int; read's signature does
     * not tie the extractor's output to that type.
     */
    override val maxRecentSearches: Int
        get() = read("max_recent_searches", ConfigValueIntValue1.instance) { defaults.maxRecentSearches }

    override val isRatingPromptEnabled: Boolean
        get() = read("rating_prompt_enabled", ConfigValueBooleanValue1.instance) { defaults.isRatingPromptEnabled }

    override val showNearbyStops: Boolean
        get() = read("show_nearby_stops", ConfigValueBooleanValue1.instance) { defaults.showNearbyStops }

    override val isCarbonSavingsEnabled: Boolean
        get() = read("carbon_savings_enabled", ConfigValueBooleanValue1.instance) { defaults.isCarbonSavingsEnabled }

    override val liveDeparturesRefreshMillis: Long
        get() = read("live_departures_refresh_millis", ConfigValueLongValue1.instance) { defaults.liveDeparturesRefreshMillis }

    override val isTicketGiftingEnabled: Boolean
        get() = read("ticket_gifting_enabled", ConfigValueBooleanValue1.instance) { defaults.isTicketGiftingEnabled }

    override val isFavouritesSyncEnabled: Boolean
        get() = read("favourites_sync_enabled", ConfigValueBooleanValue1.instance) { defaults.isFavouritesSyncEnabled }

    override val isOfflineMapsEnabled: Boolean
        get() = read("offline_maps_enabled", ConfigValueBooleanValue1.instance) { defaults.isOfflineMapsEnabled }

    /**
     * Read as a Long; the unit is only in the key name, and nothing in this class converts it.
     * Other minute, second, hour and millisecond settings below are likewise returned in the unit
     * their key names.
     */
    override val lanveNoWindowMinutes: Long
        get() = read("lanve_no_window_minutes", ConfigValueLongValue1.instance) { defaults.lanveNoWindowMinutes }

    /**
     * The extractor here is TicketingTypeResolver kind 0, built with this settings object. A new
     * extractor object is built on each read, as for every extractor in this class other than the
     * shared ConfigValue*Value1 instances and the two companion lambdas.
     */
    override val defaultTicketingType: TicketingType
        get() = read("default_ticketing_type", TicketingTypeResolver(this, 0)) { defaults.defaultTicketingType }

    override val ticketCacheMinutes: Long
        get() = read("ticket_cache_minutes", ConfigValueLongValue1.instance) { defaults.ticketCacheMinutes }

    override val privacyPolicyUrl: String
        get() = read("privacy_policy_url", ConfigValueStringValue1.instance) { defaults.privacyPolicyUrl }

    override val searchDebounceMillis: Long
        get() = read("search_debounce_millis", ConfigValueLongValue1.instance) { defaults.searchDebounceMillis }

    override val showDisruptions: Boolean
        get() = read("show_disruptions", ConfigValueBooleanValue1.instance) { defaults.showDisruptions }

    override val nearbyStopsRadiusMetres: Long
        get() = read("nearby_stops_radius_metres", ConfigValueLongValue1.instance) { defaults.nearbyStopsRadiusMetres }

    override val isDarkModeEnabled: Boolean
        get() = read("dark_mode_enabled", ConfigValueBooleanValue1.instance) { defaults.isDarkModeEnabled }

    /**
     * A ZoneId read through TicketingConfigDefaults kind 3, which also receives this settings
     * object, with the ConfigDefaults zone as fallback.
     */
    override val timeZone: ZoneId
        get() = read("time_zone", TicketingConfigDefaults(this, 3)) { defaults.timeZone }

    override val isAnalyticsEnabled: Boolean
        get() = read("analytics_enabled", ConfigValueBooleanValue1.instance) { defaults.isAnalyticsEnabled }

    override val helpUrl: String
        get() = read("help_url", ConfigValueStringValue1.instance) { defaults.helpUrl }

    override val activationWindowHours: Long
        get() = read("activation_window_hours", ConfigValueLongValue1.instance) { defaults.activationWindowHours }

    override val syncIntervalMillis: Long
        get() = read("sync_interval_millis", ConfigValueLongValue1.instance) { defaults.syncIntervalMillis }

    override val maxStopsOnMap: Long
        get() = read("max_stops_on_map", ConfigValueLongValue1.instance) { defaults.maxStopsOnMap }

    override val isCardPaymentsEnabled: Boolean
        get() = read("card_payments_enabled", ConfigValueBooleanValue1.instance) { defaults.isCardPaymentsEnabled }

    override val isGooglePayEnabled: Boolean
        get() = read("google_pay_enabled", ConfigValueBooleanValue1.instance) { defaults.isGooglePayEnabled }

    /**
     * Split by STRING_LIST, so a comma- or space-separated string becomes a list of words; the
     * declared element type is Any although that lambda yields strings.
     */
    override val hiddenOperators: List<Any>
        get() = read("hidden_operators", STRING_LIST) { defaults.hiddenOperators }

    /** The feedback (rate-us) page: where no source names one, this app build's support contact link (SupportLinkProvider 3). */
    override val feedbackUrl: String
        get() = read("feedback_url", ConfigValueStringValue1.instance) { SupportLinkProvider(appConfig, 3)(null) as String }

    override val accessibilityUrl: String
        get() = read("accessibility_url", ConfigValueStringValue1.instance) { defaults.accessibilityUrl }

    /**
     * No key is read: the getter always returns the ConfigDefaults set, so no config source can
     * change it.
     */
    override val tripEventProcessors: Set<TripEventProcessors>
        get() = defaults.tripEventProcessors

    /**
     * Reads no key of its own. It is isTicketsTabEnabled, which is true exactly when enabledTabs
     * contains "tickets", so turning that tab off also reports ticket purchase as disabled.
     */
    override val isTicketPurchaseEnabled: Boolean
        get() = isTicketsTabEnabled

    override val isPromoCodesEnabled: Boolean
        get() = read("promo_codes_enabled", ConfigValueBooleanValue1.instance) { defaults.isPromoCodesEnabled }

    override val showRealTimeDepartures: Boolean
        get() = read("show_real_time_departures", ConfigValueBooleanValue1.instance) { defaults.showRealTimeDepartures }

    override val isMaintenanceMode: Boolean
        get() = read("maintenance_mode", ConfigValueBooleanValue1.instance) { defaults.isMaintenanceMode }

    override val locationTimeoutMillis: Long
        get() = read("location_timeout_millis", ConfigValueLongValue1.instance) { defaults.locationTimeoutMillis }

    override val defaultOperatorId: String
        get() = read("default_operator_id", ConfigValueStringValue1.instance) { defaults.defaultOperatorId }

    override val showLanveNo: Boolean
        get() = read("show_lanve_no", ConfigValueBooleanValue1.instance) { defaults.showLanveNo }

    override val showMapOnHome: Boolean
        get() = read("show_map_on_home", ConfigValueBooleanValue1.instance) { defaults.showMapOnHome }

    override val isAccountDeletionEnabled: Boolean
        get() = read("account_deletion_enabled", ConfigValueBooleanValue1.instance) { defaults.isAccountDeletionEnabled }

    /**
     * Double settings use ConfigValueDoubleValue1.instance; the map latitude here and
     * defaultMapLongitude further down are two independent keys, each with its own fallback.
     */
    override val defaultMapLatitude: Double
        get() = read("default_map_latitude", ConfigValueDoubleValue1.instance) { defaults.defaultMapLatitude }

    override val marketingUrl: String
        get() = read("marketing_url", ConfigValueStringValue1.instance) { defaults.marketingUrl }

    override val isReferralEnabled: Boolean
        get() = read("referral_enabled", ConfigValueBooleanValue1.instance) { defaults.isReferralEnabled }

    override val isChatSupportEnabled: Boolean
        get() = read("chat_support_enabled", ConfigValueBooleanValue1.instance) { defaults.isChatSupportEnabled }

    override val deepLinkScheme: String
        get() = read("deep_link_scheme", ConfigValueStringValue1.instance) { defaults.deepLinkScheme }

    override val liveDataStaleThresholdMillis: Long
        get() = read("live_data_stale_threshold_millis", ConfigValueLongValue1.instance) { defaults.liveDataStaleThresholdMillis }

    /**
     * Float settings use ConfigValueFloatValue1.instance. This zoom, minMapZoom and
     * stopMarkerMinZoom are read independently, and no order between them is enforced here.
     */
    override val defaultMapZoom: Float
        get() = read("default_map_zoom", ConfigValueFloatValue1.instance) { defaults.defaultMapZoom }

    override val stopsCacheMinutes: Long
        get() = read("stops_cache_minutes", ConfigValueLongValue1.instance) { defaults.stopsCacheMinutes }

    override val isTicketTransferEnabled: Boolean
        get() = read("ticket_transfer_enabled", ConfigValueBooleanValue1.instance) { defaults.isTicketTransferEnabled }

    override val mapPanThreshold: Double
        get() = read("map_pan_threshold", ConfigValueDoubleValue1.instance) { defaults.mapPanThreshold }

    override val maxNearbyDepartures: Long
        get() = read("max_nearby_departures", ConfigValueLongValue1.instance) { defaults.maxNearbyDepartures }

    override val qrCodeRefreshSeconds: Int
        get() = read("qr_code_refresh_seconds", ConfigValueIntValue1.instance) { defaults.qrCodeRefreshSeconds }

    override val departureBoardWindowMinutes: Long
        get() = read("departure_board_window_minutes", ConfigValueLongValue1.instance) { defaults.departureBoardWindowMinutes }

    override val isVoucherEnabled: Boolean
        get() = read("voucher_enabled", ConfigValueBooleanValue1.instance) { defaults.isVoucherEnabled }

    override val mapIdleDelayMillis: Long
        get() = read("map_idle_delay_millis", ConfigValueLongValue1.instance) { defaults.mapIdleDelayMillis }

    override val minMapZoom: Float
        get() = read("min_map_zoom", ConfigValueFloatValue1.instance) { defaults.minMapZoom }

    override val routesCacheHours: Long
        get() = read("routes_cache_hours", ConfigValueLongValue1.instance) { defaults.routesCacheHours }

    override val showTicketHistory: Boolean
        get() = read("show_ticket_history", ConfigValueBooleanValue1.instance) { defaults.showTicketHistory }

    /**
     * A list read through a fresh JourneyModeFilterDefaults, built without this settings object,
     * with the ConfigDefaults filters as fallback.
     */
    override val journeyModeFilters: List<JourneyModeFilter>
        get() = read("journey_mode_filters", JourneyModeFilterDefaults()) { defaults.journeyModeFilters }

    override val appStoreUrl: String
        get() = read("app_store_url", ConfigValueStringValue1.instance) { defaults.appStoreUrl }

    override val maxPaymentRetries: Int
        get() = read("max_payment_retries", ConfigValueIntValue1.instance) { defaults.maxPaymentRetries }

    override val placesCacheMinutes: Long
        get() = read("places_cache_minutes", ConfigValueLongValue1.instance) { defaults.placesCacheMinutes }

    override val isMultiRiderEnabled: Boolean
        get() = read("multi_rider_enabled", ConfigValueBooleanValue1.instance) { defaults.isMultiRiderEnabled }

    override val operatorWebsiteUrl: String
        get() = read("operator_website_url", ConfigValueStringValue1.instance) { defaults.operatorWebsiteUrl }

    override val maxSavedCards: Int
        get() = read("max_saved_cards", ConfigValueIntValue1.instance) { defaults.maxSavedCards }

    override val validationWindowSeconds: Long
        get() = read("validation_window_seconds", ConfigValueLongValue1.instance) { defaults.validationWindowSeconds }

    override val lostPropertyUrl: String
        get() = read("lost_property_url", ConfigValueStringValue1.instance) { defaults.lostPropertyUrl }

    override val isBiometricLockEnabled: Boolean
        get() = read("biometric_lock_enabled", ConfigValueBooleanValue1.instance) { defaults.isBiometricLockEnabled }

    override val isAutoRenewEnabled: Boolean
        get() = read("auto_renew_enabled", ConfigValueBooleanValue1.instance) { defaults.isAutoRenewEnabled }

    /**
     * Derived from enabledTabs with List.contains, which compares by equals, so only the exact
     * lowercase word "reservations" counts; "Reservations" would not.
     */
    override val isReservationsEnabled: Boolean
        get() = enabledTabs.contains("reservations")

    override val fareInfoUrl: String
        get() = read("fare_info_url", ConfigValueStringValue1.instance) { defaults.fareInfoUrl }

    override val defaultMapLongitude: Double
        get() = read("default_map_longitude", ConfigValueDoubleValue1.instance) { defaults.defaultMapLongitude }

    override val clockSyncIntervalMinutes: Long
        get() = read("clock_sync_interval_minutes", ConfigValueLongValue1.instance) { defaults.clockSyncIntervalMinutes }

    /** The clock's NTP server: the one the config names, else the host of the app's APIs (where stubs/server answers NTP). */
    override val ntpServerHost: String
        get() = read("ntp_server_host", ConfigValueStringValue1.instance) { java.net.URI(apiConfig().baseUrl).host }

    override val isTicketSharingEnabled: Boolean
        get() = read("ticket_sharing_enabled", ConfigValueBooleanValue1.instance) { defaults.isTicketSharingEnabled }

    override val faqUrl: String
        get() = read("faq_url", ConfigValueStringValue1.instance) { defaults.faqUrl }

    override val tokenRefreshMinutes: Long
        get() = read("token_refresh_minutes", ConfigValueLongValue1.instance) { defaults.tokenRefreshMinutes }

    override val showRouteLines: Boolean
        get() = read("show_route_lines", ConfigValueBooleanValue1.instance) { defaults.showRouteLines }

    override val showVehiclePositions: Boolean
        get() = read("show_vehicle_positions", ConfigValueBooleanValue1.instance) { defaults.showVehiclePositions }

    override val vehiclePositionsMaxAgeMillis: Long
        get() = read("vehicle_positions_max_age_millis", ConfigValueLongValue1.instance) { defaults.vehiclePositionsMaxAgeMillis }

    /**
     * Strings use ConfigValueStringValue1.instance and come back as read. No empty-to-null mapping
     * happens here, unlike navigationItemKey, which turns an empty result, or a null default made
     * empty, into null.
     */
    override val authScopes: String
        get() = read("auth_scopes", ConfigValueStringValue1.instance) { defaults.authScopes }

    override val authRedirectUri: String
        get() = read("auth_redirect_uri", ConfigValueStringValue1.instance) { defaults.authRedirectUri }

    override val maxJourneyResults: Int
        get() = read("max_journey_results", ConfigValueIntValue1.instance) { defaults.maxJourneyResults }

    override val showFareEstimates: Boolean
        get() = read("show_fare_estimates", ConfigValueBooleanValue1.instance) { defaults.showFareEstimates }

    override val showWalkingLegs: Boolean
        get() = read("show_walking_legs", ConfigValueBooleanValue1.instance) { defaults.showWalkingLegs }

    override val backgroundSyncMinIntervalMillis: Long
        get() = read("background_sync_min_interval_millis", ConfigValueLongValue1.instance) { defaults.backgroundSyncMinIntervalMillis }

    override val nearbySearchRadiusMetres: Double
        get() = read("nearby_search_radius_metres", ConfigValueDoubleValue1.instance) { defaults.nearbySearchRadiusMetres }

    override val ticketWarningHours: Long
        get() = read("ticket_warning_hours", ConfigValueLongValue1.instance) { defaults.ticketWarningHours }

    override val enabledCategoryIds: String
        get() = read("enabled_category_ids", ConfigValueStringValue1.instance) { defaults.enabledCategoryIds }

    override val showSearchHistory: Boolean
        get() = read("show_search_history", ConfigValueBooleanValue1.instance) { defaults.showSearchHistory }

    override val contactUsUrl: String
        get() = read("contact_us_url", ConfigValueStringValue1.instance) { defaults.contactUsUrl }

    override val minPasswordLength: Int
        get() = read("min_password_length", ConfigValueIntValue1.instance) { defaults.minPasswordLength }

    override val maxFavourites: Int
        get() = read("max_favourites", ConfigValueIntValue1.instance) { defaults.maxFavourites }

    override val lateNightStartMinute: Int
        get() = read("late_night_start_minute", ConfigValueIntValue1.instance) { defaults.lateNightStartMinute }

    /**
     * The only nullable setting type here. It is read through LocaleAndWeightDefaults kind 21,
     * given this settings object, with the ConfigDefaults weights as fallback.
     */
    override val providerWeights: Map<String, Float>?
        get() = read("provider_weights", LocaleAndWeightDefaults(this, 21)) { defaults.providerWeights }

    override val sessionTimeoutMinutes: Long
        get() = read("session_timeout_minutes", ConfigValueLongValue1.instance) { defaults.sessionTimeoutMinutes }

    override val dataRetentionHours: Long
        get() = read("data_retention_hours", ConfigValueLongValue1.instance) { defaults.dataRetentionHours }

    override val mapMarkerAlpha: Double
        get() = read("map_marker_alpha", ConfigValueDoubleValue1.instance) { defaults.mapMarkerAlpha }

    override val newsUrl: String
        get() = read("news_url", ConfigValueStringValue1.instance) { defaults.newsUrl }

    override val serviceUpdateIntervalSeconds: Long
        get() = read("service_update_interval_seconds", ConfigValueLongValue1.instance) { defaults.serviceUpdateIntervalSeconds }

    override val calendarMaxAgeMillis: Long
        get() = read("calendar_max_age_millis", ConfigValueLongValue1.instance) { defaults.calendarMaxAgeMillis }

    /**
     * Reads galro_vel_enabled with the Boolean extractor; there is no logic beyond the key and its
     * fallback.
     */
    override val galroVelEnabled: Boolean
        get() = read("galro_vel_enabled", ConfigValueBooleanValue1.instance) { defaults.galroVelEnabled }

    /**
     * Unlike the other is-prefixed flags, this key keeps the prefix: is_ready.
     */
    override val isReady: Boolean
        get() = read("is_ready", ConfigValueBooleanValue1.instance) { defaults.isReady }

    /**
     * Reads enabled_validation_types through RemoteConfigDefaults kind 25. Its fallback is not
     * ConfigDefaults but supportedValidationTypes, which is itself a read of
     * supported_validation_types falling back to ConfigDefaults, so lookups chain: enabled key,
     * then supported key, then the default set.
     */
    override val enabledValidationTypes: Set<ValidationType>
        get() = read("enabled_validation_types", RemoteConfigDefaults(25)) { supportedValidationTypes }

    override val showTicketCountdown: Boolean
        get() = read("show_ticket_countdown", ConfigValueBooleanValue1.instance) { defaults.showTicketCountdown }

    override val routeLineWidth: Float
        get() = read("route_line_width", ConfigValueFloatValue1.instance) { defaults.routeLineWidth }

    override val timetableCacheMinutes: Long
        get() = read("timetable_cache_minutes", ConfigValueLongValue1.instance) { defaults.timetableCacheMinutes }

    override val isNfcEnabled: Boolean
        get() = read("nfc_enabled", ConfigValueBooleanValue1.instance) { defaults.isNfcEnabled }

    /**
     * Always the ConfigDefaults value. A Set<Nothing> can hold no element, so whatever
     * ConfigDefaults returns here is necessarily an empty set.
     */
    override val disabledTicketingProviders: Set<Nothing>
        get() = defaults.disabledTicketingProviders

    override val showAccessibilityInfo: Boolean
        get() = read("show_accessibility_info", ConfigValueBooleanValue1.instance) { defaults.showAccessibilityInfo }

    override val stopMarkerMinZoom: Float
        get() = read("stop_marker_min_zoom", ConfigValueFloatValue1.instance) { defaults.stopMarkerMinZoom }

    /**
     * Read through LocaleAndWeightDefaults built with no arguments, a different constructor from
     * the kind 21 one providerWeights uses.
     */
    override val locale: Locale
        get() = read("locale", LocaleAndWeightDefaults()) { defaults.locale }

    /**
     * Reads through VALIDATION_TYPES_IN_ORDER, which runs the same RemoteConfigDefaults kind 25
     * extractor as enabledValidationTypes and then copies the result into a LinkedHashSet, keeping
     * the iteration order of the set it copies and dropping nothing, since a set has no
     * duplicates.
     */
    override val supportedValidationTypes: LinkedHashSet<ValidationType>
        get() = read("supported_validation_types", VALIDATION_TYPES_IN_ORDER) { defaults.supportedValidationTypes }

    override val accountPortalUrl: String
        get() = read("account_portal_url", ConfigValueStringValue1.instance) { defaults.accountPortalUrl }

    /**
     * True exactly when enabledTabs contains "tickets"; isTicketPurchaseEnabled returns this same
     * value.
     */
    override val isTicketsTabEnabled: Boolean
        get() = enabledTabs.contains("tickets")

    override val refundPolicyUrl: String
        get() = read("refund_policy_url", ConfigValueStringValue1.instance) { defaults.refundPolicyUrl }

    override val maxTicketQuantity: Int
        get() = read("max_ticket_quantity", ConfigValueIntValue1.instance) { defaults.maxTicketQuantity }

    override val operatorsCacheMinutes: Long
        get() = read("operators_cache_minutes", ConfigValueLongValue1.instance) { defaults.operatorsCacheMinutes }

    override val showOperatorLogos: Boolean
        get() = read("show_operator_logos", ConfigValueBooleanValue1.instance) { defaults.showOperatorLogos }

    override val showPlatformNumbers: Boolean
        get() = read("show_platform_numbers", ConfigValueBooleanValue1.instance) { defaults.showPlatformNumbers }

    override val stopArrivalRadiusMetres: Double
        get() = read("stop_arrival_radius_metres", ConfigValueDoubleValue1.instance) { defaults.stopArrivalRadiusMetres }

    override val departureLookAheadMinutes: Long
        get() = read("departure_look_ahead_minutes", ConfigValueLongValue1.instance) { defaults.departureLookAheadMinutes }

    override val transitRouteMaxSearchDistanceHours: Long
        get() = read("transit_route_max_search_distance_hours", ConfigValueLongValue1.instance) { defaults.transitRouteMaxSearchDistanceHours }

    override val ticketHistoryMaxAgeMillis: Long
        get() = read("ticket_history_max_age_millis", ConfigValueLongValue1.instance) { defaults.ticketHistoryMaxAgeMillis }

    override val defaultTicketFilter: String
        get() = read("default_ticket_filter", ConfigValueStringValue1.instance) { defaults.defaultTicketFilter }

    override val isPayAsYouGoEnabled: Boolean
        get() = read("pay_as_you_go_enabled", ConfigValueBooleanValue1.instance) { defaults.isPayAsYouGoEnabled }

    override val isConcessionsEnabled: Boolean
        get() = read("concessions_enabled", ConfigValueBooleanValue1.instance) { defaults.isConcessionsEnabled }

    override val blankPageUrl: String
        get() = read("blank_page_url", ConfigValueStringValue1.instance) { defaults.blankPageUrl }

    override val minAppVersionCheckHours: Long
        get() = read("min_app_version_check_hours", ConfigValueLongValue1.instance) { defaults.minAppVersionCheckHours }

    override val minimumAppVersion: String
        get() = read("minimum_app_version", ConfigValueStringValue1.instance) { defaults.minimumAppVersion }

    /**
     * Another STRING_LIST setting: "top bottom" and "top,bottom" both become the two-item list of
     * top and bottom.
     */
    override val bannerPositions: List<String>
        get() = read("banner_positions", STRING_LIST) { defaults.bannerPositions }

    override val showSplashScreen: Boolean
        get() = read("show_splash_screen", ConfigValueBooleanValue1.instance) { defaults.showSplashScreen }

    override val isExperimentalFeaturesEnabled: Boolean
        get() = read("experimental_features_enabled", ConfigValueBooleanValue1.instance) { defaults.isExperimentalFeaturesEnabled }

    override val maxRecentJourneys: Long
        get() = read("max_recent_journeys", ConfigValueLongValue1.instance) { defaults.maxRecentJourneys }

    override val maxAlternativeRoutes: Int
        get() = read("max_alternative_routes", ConfigValueIntValue1.instance) { defaults.maxAlternativeRoutes }

    override val isCashPaymentEnabled: Boolean
        get() = read("cash_payment_enabled", ConfigValueBooleanValue1.instance) { defaults.isCashPaymentEnabled }

    override val networkTimeoutMillis: Long
        get() = read("network_timeout_millis", ConfigValueLongValue1.instance) { defaults.networkTimeoutMillis }

    override val isPayPalEnabled: Boolean
        get() = read("pay_pal_enabled", ConfigValueBooleanValue1.instance) { defaults.isPayPalEnabled }

    override val serviceStatusUrl: String
        get() = read("service_status_url", ConfigValueStringValue1.instance) { defaults.serviceStatusUrl }

    /**
     * A list of Doubles read through RemoteConfigDefaults kind 16, the same extractor kind that
     * alertThresholdRatios uses.
     */
    override val mapFocusRatios: List<Double>
        get() = read("map_focus_ratios", RemoteConfigDefaults(16)) { defaults.mapFocusRatios }

    override val animationDurationMillis: Long
        get() = read("animation_duration_millis", ConfigValueLongValue1.instance) { defaults.animationDurationMillis }

    override val ticketTermsUrl: String
        get() = read("ticket_terms_url", ConfigValueStringValue1.instance) { defaults.ticketTermsUrl }

    override val activationCountdownSeconds: Int
        get() = read("activation_countdown_seconds", ConfigValueIntValue1.instance) { defaults.activationCountdownSeconds }

    override val cookiesPolicyUrl: String
        get() = read("cookies_policy_url", ConfigValueStringValue1.instance) { defaults.cookiesPolicyUrl }

    override val searchResultTypes: String
        get() = read("search_result_types", ConfigValueStringValue1.instance) { defaults.searchResultTypes }

    override val isVendorBuild: Boolean
        get() = read("vendor_build", ConfigValueBooleanValue1.instance) { defaults.isVendorBuild }

    override val journeyHistoryHours: Long
        get() = read("journey_history_hours", ConfigValueLongValue1.instance) { defaults.journeyHistoryHours }

    override val isSmartcardEnabled: Boolean
        get() = read("smartcard_enabled", ConfigValueBooleanValue1.instance) { defaults.isSmartcardEnabled }

    override val savedJourneyMaxAgeMillis: Long
        get() = read("saved_journey_max_age_millis", ConfigValueLongValue1.instance) { defaults.savedJourneyMaxAgeMillis }

    override val maxLoginAttempts: Int
        get() = read("max_login_attempts", ConfigValueIntValue1.instance) { defaults.maxLoginAttempts }

    override val isGuestCheckoutEnabled: Boolean
        get() = read("guest_checkout_enabled", ConfigValueBooleanValue1.instance) { defaults.isGuestCheckoutEnabled }

    override val tripTrackingTimeoutMinutes: Long
        get() = read("trip_tracking_timeout_minutes", ConfigValueLongValue1.instance) { defaults.tripTrackingTimeoutMinutes }

    override val isAutoActivationEnabled: Boolean
        get() = read("auto_activation_enabled", ConfigValueBooleanValue1.instance) { defaults.isAutoActivationEnabled }

    override val encodedConfig: String
        get() = read("encoded_config", ConfigValueStringValue1.instance) { defaults.encodedConfig }

    override val isPartnerBuild: Boolean
        get() = read("partner_build", ConfigValueBooleanValue1.instance) { defaults.isPartnerBuild }

    override val isWidgetEnabled: Boolean
        get() = read("widget_enabled", ConfigValueBooleanValue1.instance) { defaults.isWidgetEnabled }

    override val showTicketQrCode: Boolean
        get() = read("show_ticket_qr_code", ConfigValueBooleanValue1.instance) { defaults.showTicketQrCode }

    override val locationAccuracyMetres: Long
        get() = read("location_accuracy_metres", ConfigValueLongValue1.instance) { defaults.locationAccuracyMetres }

    override val maxJourneyDurationMinutes: Long
        get() = read("max_journey_duration_minutes", ConfigValueLongValue1.instance) { defaults.maxJourneyDurationMinutes }

    override val maxSearchResults: Int
        get() = read("max_search_results", ConfigValueIntValue1.instance) { defaults.maxSearchResults }

    /**
     * Third of the tab flags derived from enabledTabs; it needs the exact word "travel" in that
     * list.
     */
    override val isTravelTabEnabled: Boolean
        get() = enabledTabs.contains("travel")

    override val vendorName: String
        get() = read("vendor_name", ConfigValueStringValue1.instance) { defaults.vendorName }

    override val shareMessage: String
        get() = read("share_message", ConfigValueStringValue1.instance) { defaults.shareMessage }

    /**
     * No key is read; the stop types always come from ConfigDefaults.
     */
    override val transitStopTypes: Set<TransitStopType>
        get() = defaults.transitStopTypes

    override val notificationsMaxAgeMillis: Long
        get() = read("notifications_max_age_millis", ConfigValueLongValue1.instance) { defaults.notificationsMaxAgeMillis }

    override val showNotifications: Boolean
        get() = read("show_notifications", ConfigValueBooleanValue1.instance) { defaults.showNotifications }

    override val configRefreshIntervalMillis: Long
        get() = read("config_refresh_interval_millis", ConfigValueLongValue1.instance) { defaults.configRefreshIntervalMillis }

    override val isInAppReviewEnabled: Boolean
        get() = read("in_app_review_enabled", ConfigValueBooleanValue1.instance) { defaults.isInAppReviewEnabled }

    override val tokenLifetimeMillis: Long
        get() = read("token_lifetime_millis", ConfigValueLongValue1.instance) { defaults.tokenLifetimeMillis }

    override val alertsCacheHours: Long
        get() = read("alerts_cache_hours", ConfigValueLongValue1.instance) { defaults.alertsCacheHours }

    override val showWalkingDirections: Boolean
        get() = read("show_walking_directions", ConfigValueBooleanValue1.instance) { defaults.showWalkingDirections }

    override val maxTransfers: Int
        get() = read("max_transfers", ConfigValueIntValue1.instance) { defaults.maxTransfers }

    override val showCyclingOptions: Boolean
        get() = read("show_cycling_options", ConfigValueBooleanValue1.instance) { defaults.showCyclingOptions }

    override val geofenceDwellSeconds: Long
        get() = read("geofence_dwell_seconds", ConfigValueLongValue1.instance) { defaults.geofenceDwellSeconds }

    override val departuresRefreshSeconds: Long
        get() = read("departures_refresh_seconds", ConfigValueLongValue1.instance) { defaults.departuresRefreshSeconds }

    override val journeyRefreshMillis: Long
        get() = read("journey_refresh_millis", ConfigValueLongValue1.instance) { defaults.journeyRefreshMillis }

    override val safeguardingUrl: String
        get() = read("safeguarding_url", ConfigValueStringValue1.instance) { defaults.safeguardingUrl }

    override val accessibilityStatementUrl: String
        get() = read("accessibility_statement_url", ConfigValueStringValue1.instance) { defaults.accessibilityStatementUrl }

    override val mapMarkerAnimationMillis: Long
        get() = read("map_marker_animation_millis", ConfigValueLongValue1.instance) { defaults.mapMarkerAnimationMillis }

    override val welcomeMessage: String
        get() = read("welcome_message", ConfigValueStringValue1.instance) { defaults.welcomeMessage }

    override val promoBannerUrl: String
        get() = read("promo_banner_url", ConfigValueStringValue1.instance) { defaults.promoBannerUrl }

    override val maxWalkingDistanceMetres: Double
        get() = read("max_walking_distance_metres", ConfigValueDoubleValue1.instance) { defaults.maxWalkingDistanceMetres }

    override val promoBannerText: String
        get() = read("promo_banner_text", ConfigValueStringValue1.instance) { defaults.promoBannerText }

    /**
     * The source of the tab flags. STRING_LIST splits on commas and spaces, so "tickets, travel"
     * yields tickets and travel, making isTicketsTabEnabled and isTravelTabEnabled true and
     * isReservationsEnabled false.
     */
    override val enabledTabs: List<String>
        get() = read("enabled_tabs", STRING_LIST) { defaults.enabledTabs }

    override val ticketPurchaseUrl: String
        get() = read("ticket_purchase_url", ConfigValueStringValue1.instance) { defaults.ticketPurchaseUrl }

    override val showTicketPrices: Boolean
        get() = read("show_ticket_prices", ConfigValueBooleanValue1.instance) { defaults.showTicketPrices }

    override val receiptRetentionDays: Long
        get() = read("receipt_retention_days", ConfigValueLongValue1.instance) { defaults.receiptRetentionDays }

    override val isFamilyTicketsEnabled: Boolean
        get() = read("family_tickets_enabled", ConfigValueBooleanValue1.instance) { defaults.isFamilyTicketsEnabled }

    override val bluetoothScanSeconds: Long
        get() = read("bluetooth_scan_seconds", ConfigValueLongValue1.instance) { defaults.bluetoothScanSeconds }

    override val maxTicketsPerPurchase: Int
        get() = read("max_tickets_per_purchase", ConfigValueIntValue1.instance) { defaults.maxTicketsPerPurchase }

    override val beaconScanIntervalSeconds: Long
        get() = read("beacon_scan_interval_seconds", ConfigValueLongValue1.instance) { defaults.beaconScanIntervalSeconds }

    override val aboutUrl: String
        get() = read("about_url", ConfigValueStringValue1.instance) { defaults.aboutUrl }

    override val maxWaitMinutes: Long
        get() = read("max_wait_minutes", ConfigValueLongValue1.instance) { defaults.maxWaitMinutes }

    override val isRealTimeAlertsEnabled: Boolean
        get() = read("real_time_alerts_enabled", ConfigValueBooleanValue1.instance) { defaults.isRealTimeAlertsEnabled }

    override val isLanguagePickerEnabled: Boolean
        get() = read("language_picker_enabled", ConfigValueBooleanValue1.instance) { defaults.isLanguagePickerEnabled }

    override val authClientId: String
        get() = read("auth_client_id", ConfigValueStringValue1.instance) { defaults.authClientId }

    override val departureDisplayMode: String
        get() = read("departure_display_mode", ConfigValueStringValue1.instance) { defaults.departureDisplayMode }

    override val maxDeparturesPerStop: Int
        get() = read("max_departures_per_stop", ConfigValueIntValue1.instance) { defaults.maxDeparturesPerStop }

    override val disruptionsFeedUrl: String
        get() = read("disruptions_feed_url", ConfigValueStringValue1.instance) { defaults.disruptionsFeedUrl }

    override val isTapOnEnabled: Boolean
        get() = read("tap_on_enabled", ConfigValueBooleanValue1.instance) { defaults.isTapOnEnabled }

    override val disruptionsRefreshMillis: Long
        get() = read("disruptions_refresh_millis", ConfigValueLongValue1.instance) { defaults.disruptionsRefreshMillis }

    override val emergencyInfoUrl: String
        get() = read("emergency_info_url", ConfigValueStringValue1.instance) { defaults.emergencyInfoUrl }

    override val showStopCodes: Boolean
        get() = read("show_stop_codes", ConfigValueBooleanValue1.instance) { defaults.showStopCodes }

    override val showLiveMap: Boolean
        get() = read("show_live_map", ConfigValueBooleanValue1.instance) { defaults.showLiveMap }

    override val fareCacheMillis: Long
        get() = read("fare_cache_millis", ConfigValueLongValue1.instance) { defaults.fareCacheMillis }

    override val ticketScanTimeoutSeconds: Long
        get() = read("ticket_scan_timeout_seconds", ConfigValueLongValue1.instance) { defaults.ticketScanTimeoutSeconds }

    override val maxMapMarkers: Int
        get() = read("max_map_markers", ConfigValueIntValue1.instance) { defaults.maxMapMarkers }

    override val defaultRegionId: String
        get() = read("default_region_id", ConfigValueStringValue1.instance) { defaults.defaultRegionId }

    override val onboardingVideoUrl: String
        get() = read("onboarding_video_url", ConfigValueStringValue1.instance) { defaults.onboardingVideoUrl }

    override val pendingOrderTimeoutMillis: Long
        get() = read("pending_order_timeout_millis", ConfigValueLongValue1.instance) { defaults.pendingOrderTimeoutMillis }

    override val refreshTokenLifetimeSeconds: Long
        get() = read("refresh_token_lifetime_seconds", ConfigValueLongValue1.instance) { defaults.refreshTokenLifetimeSeconds }

    override val isCappingEnabled: Boolean
        get() = read("capping_enabled", ConfigValueBooleanValue1.instance) { defaults.isCappingEnabled }

    override val minTicketQuantity: Long
        get() = read("min_ticket_quantity", ConfigValueLongValue1.instance) { defaults.minTicketQuantity }

    override val maxTripEvents: Long
        get() = read("max_trip_events", ConfigValueLongValue1.instance) { defaults.maxTripEvents }

    override val isSeatSelectionEnabled: Boolean
        get() = read("seat_selection_enabled", ConfigValueBooleanValue1.instance) { defaults.isSeatSelectionEnabled }

    override val defaultNetworkId: String
        get() = read("default_network_id", ConfigValueStringValue1.instance) { defaults.defaultNetworkId }

    override val tripEndTimeoutMinutes: Long
        get() = read("trip_end_timeout_minutes", ConfigValueLongValue1.instance) { defaults.tripEndTimeoutMinutes }

    override val isWearAppEnabled: Boolean
        get() = read("wear_app_enabled", ConfigValueBooleanValue1.instance) { defaults.isWearAppEnabled }

    override val mapStyleUrl: String
        get() = read("map_style_url", ConfigValueStringValue1.instance) { defaults.mapStyleUrl }

    override val tileServerUrl: String
        get() = read("tile_server_url", ConfigValueStringValue1.instance) { defaults.tileServerUrl }

    override val geofenceRadiusMetres: Long
        get() = read("geofence_radius_metres", ConfigValueLongValue1.instance) { defaults.geofenceRadiusMetres }

    override val minDwellTimeSeconds: Long
        get() = read("min_dwell_time_seconds", ConfigValueLongValue1.instance) { defaults.minDwellTimeSeconds }

    override val isPassengerCountEnabled: Boolean
        get() = read("passenger_count_enabled", ConfigValueBooleanValue1.instance) { defaults.isPassengerCountEnabled }

    /**
     * Reads through RemoteConfigDefaults kind 16, like mapFocusRatios, but under its own key and
     * fallback.
     */
    override val alertThresholdRatios: List<Double>
        get() = read("alert_threshold_ratios", RemoteConfigDefaults(16)) { defaults.alertThresholdRatios }

    override val surveyUrl: String
        get() = read("survey_url", ConfigValueStringValue1.instance) { defaults.surveyUrl }

    /**
     * Read through TicketingConfigDefaults kind 17, given this settings object.
     * allowedTicketingTypes returns this list unchanged, so both names follow the
     * supported_ticketing_types key.
     */
    override val supportedTicketingTypes: List<TicketingType>
        get() = read("supported_ticketing_types", TicketingConfigDefaults(this, 17)) { defaults.supportedTicketingTypes }

    override val serviceAppId: String
        get() = read("service_app_id", ConfigValueStringValue1.instance) { defaults.serviceAppId }

    override val minSearchLength: Int
        get() = read("min_search_length", ConfigValueIntValue1.instance) { defaults.minSearchLength }

    override val whatsNewUrl: String
        get() = read("whats_new_url", ConfigValueStringValue1.instance) { defaults.whatsNewUrl }

    override val releaseNotesUrl: String
        get() = read("release_notes_url", ConfigValueStringValue1.instance) { defaults.releaseNotesUrl }

    override val vendorWebsiteUrl: String
        get() = read("vendor_website_url", ConfigValueStringValue1.instance) { defaults.vendorWebsiteUrl }

    override val inactivityTimeoutSeconds: Long
        get() = read("inactivity_timeout_seconds", ConfigValueLongValue1.instance) { defaults.inactivityTimeoutSeconds }

    override val dataPolicyUrl: String
        get() = read("data_policy_url", ConfigValueStringValue1.instance) { defaults.dataPolicyUrl }

    /**
     * This and the three remove-ads product ids that follow are separate keys with separate
     * fallbacks; nothing here relates them to each other.
     */
    override val invalidProductId: String
        get() = read("invalid_product_id", ConfigValueStringValue1.instance) { defaults.invalidProductId }

    override val removeAdsProductId: String
        get() = read("remove_ads_product_id", ConfigValueStringValue1.instance) { defaults.removeAdsProductId }

    override val removeAdsMonthlyProductId: String
        get() = read("remove_ads_monthly_product_id", ConfigValueStringValue1.instance) { defaults.removeAdsMonthlyProductId }

    override val removeAdsYearlyProductId: String
        get() = read("remove_ads_yearly_product_id", ConfigValueStringValue1.instance) { defaults.removeAdsYearlyProductId }

    /**
     * Read from the config sources like any other flag; this class consults no account store for
     * signed_in or guest.
     */
    override val isSignedIn: Boolean
        get() = read("signed_in", ConfigValueBooleanValue1.instance) { defaults.isSignedIn }

    override val isGuest: Boolean
        get() = read("guest", ConfigValueBooleanValue1.instance) { defaults.isGuest }

    /**
     * Derived, not read: minutes × 60 × 1000. For example 30 minutes gives 1,800,000 ms. The
     * product is Long arithmetic, so it wraps silently only for minute counts above roughly 1.5 ×
     * 10^11.
     */
    override val sessionTimeoutMillis: Long
        get() = sessionTimeoutMinutes * 60 * 1000

    /**
     * Returns userRefreshIntervalMs, so the key is user_info_refresh_interval_millis and the
     * fallback is defaults.userInfoRefreshIntervalMillis().
     */
    override fun userInfoRefreshIntervalMillis(): Long = userRefreshIntervalMs

    override val debounceMillis: Long
        get() = read("debounce_millis", ConfigValueLongValue1.instance) { defaults.debounceMillis }

    /**
     * The function-style settings from here on take their fallbacks from the matching
     * ConfigDefaults function rather than a property, but go through the same read path.
     */
    override fun clickThrottleMillis(): Long =
        read("click_throttle_millis", ConfigValueLongValue1.instance) { defaults.clickThrottleMillis() }

    /**
     * The function name carries no unit; the key read is clock_drift_limit_millis.
     */
    override fun getClockDriftLimit(): Long =
        read("clock_drift_limit_millis", ConfigValueLongValue1.instance) { defaults.getClockDriftLimit() }

    /**
     * The key names minutes, clock_drift_worker_interval_minutes, and the value is returned as
     * read, not converted to milliseconds.
     */
    override fun getClockDriftWorkerInterval(): Long =
        read("clock_drift_worker_interval_minutes", ConfigValueLongValue1.instance) { defaults.getClockDriftWorkerInterval() }

    override fun getClockDriftThreshold(): Long =
        read("clock_drift_threshold_minutes", ConfigValueLongValue1.instance) { defaults.getClockDriftThreshold() }

    override fun getClockDriftInterval(): Long =
        read("clock_drift_interval_minutes", ConfigValueLongValue1.instance) { defaults.getClockDriftInterval() }

    /**
     * Reads complete_refresh_minutes; the value is in minutes as the key names it.
     */
    override fun completeRefreshMinutes(): Long =
        read("complete_refresh_minutes", ConfigValueLongValue1.instance) { defaults.completeRefreshMinutes() }


    /**
     * Reads smartcard_ordering_enabled, separate from the smartcard_enabled key behind
     * isSmartcardEnabled; one flag does not imply the other here.
     */
    override fun isSmartcardOrderingEnabled(): Boolean =
        read("smartcard_ordering_enabled", ConfigValueBooleanValue1.instance) { defaults.isSmartcardOrderingEnabled() }

    override fun isJourneyHistoryEnabled(): Boolean =
        read("journey_history_enabled", ConfigValueBooleanValue1.instance) { defaults.isJourneyHistoryEnabled() }

    override fun isExternalCardsEnabled(): Boolean =
        read("external_cards_enabled", ConfigValueBooleanValue1.instance) { defaults.isExternalCardsEnabled() }

    override fun isBrandingEnabled(): Boolean =
        read("branding_enabled", ConfigValueBooleanValue1.instance) { defaults.isBrandingEnabled() }

    override fun isXmasEnabled(): Boolean =
        read("xmas_enabled", ConfigValueBooleanValue1.instance) { defaults.isXmasEnabled() }

    /**
     * Separate from debounceMillis and searchDebounceMillis; each of the three has its own key and
     * fallback.
     */
    override val searchBarDelayMillis: Long
        get() = read("search_bar_delay_millis", ConfigValueLongValue1.instance) { defaults.searchBarDelayMillis }

    /** An empty value means none. */
    override fun navigationItemKey(): String? =
        read("navigation_item_key", ConfigValueStringValue1.instance) { defaults.navigationItemKey() ?: "" }.ifEmpty { null }

    /**
     * This interval and minUpdateIntervalMillis below are read independently; no relation between
     * the two values is enforced here.
     */
    override fun updateIntervalMillis(): Long =
        read("update_interval_millis", ConfigValueLongValue1.instance) { defaults.updateIntervalMillis() }

    override fun minUpdateIntervalMillis(): Long =
        read("min_update_interval_millis", ConfigValueLongValue1.instance) { defaults.minUpdateIntervalMillis() }

    override fun isRouteSelectionEnabled(): Boolean =
        read("route_selection_enabled", ConfigValueBooleanValue1.instance) { defaults.isRouteSelectionEnabled() }

    /**
     * The key is ticket_refresh_interval_minutes, so the returned Long is in minutes though the
     * function name omits the unit.
     */
    override fun ticketRefreshInterval(): Long =
        read("ticket_refresh_interval_minutes", ConfigValueLongValue1.instance) { defaults.ticketRefreshInterval() }

    override val isWebSupportEnabled: Boolean
        get() = read("web_support_enabled", ConfigValueBooleanValue1.instance) { defaults.isWebSupportEnabled }

    /**
     * Reads support_email as a plain string; no address format is checked.
     */
    override fun getSupportEmail(): String =
        read("support_email", ConfigValueStringValue1.instance) { defaults.getSupportEmail() }

    /**
     * Dropping the is-prefix gives show_user_location.
     */
    override val isShowUserLocation: Boolean
        get() = read("show_user_location", ConfigValueBooleanValue1.instance) { defaults.isShowUserLocation }

    /**
     * Reads max_passengers as an Int; no lower or upper bound is applied.
     */
    override fun getMaxPassengers(): Int =
        read("max_passengers", ConfigValueIntValue1.instance) { defaults.getMaxPassengers() }

    override fun productCodes(): String =
        read("product_codes", ConfigValueStringValue1.instance) { defaults.productCodes() }

    override fun customLocationsEnabled(): Boolean =
        read("custom_locations_enabled", ConfigValueBooleanValue1.instance) { defaults.customLocationsEnabled() }

    override fun showTransitStopsByDefault(): Boolean =
        read("show_transit_stops_by_default", ConfigValueBooleanValue1.instance) { defaults.showTransitStopsByDefault() }

    override fun locationEnabled(): Boolean =
        read("location_enabled", ConfigValueBooleanValue1.instance) { defaults.locationEnabled() }

    /**
     * Reads deep_link_base_url, a key separate from deep_link_scheme behind deepLinkScheme.
     */
    override fun getDeepLinkBaseUrl(): String =
        read("deep_link_base_url", ConfigValueStringValue1.instance) { defaults.getDeepLinkBaseUrl() }

    override fun isCouponDeepLinkEnabled(): Boolean =
        read("coupon_deep_link_enabled", ConfigValueBooleanValue1.instance) { defaults.isCouponDeepLinkEnabled() }

    /**
     * The key is spelled hextag_validation_config, without the underscore that
     * hex_tag_retry_delay_seconds has, so renaming either function changes neither key.
     */
    override fun hexTagValidationConfig(): String =
        read("hextag_validation_config", ConfigValueStringValue1.instance) { defaults.hexTagValidationConfig() }

    override fun isDirectionsEnabled(): Boolean =
        read("directions_enabled", ConfigValueBooleanValue1.instance) { defaults.isDirectionsEnabled() }

    /**
     * Every getter funnels through here. The extractor's Kotlin type has no receiver while Setting
     * wants one; both are one-argument functions, so it is passed as it is. The fallback is
     * wrapped to ignore the String that Setting's default takes. A new Setting is made per call.
     * The extractor returns Any?, so nothing at compile time ties it to T, and pairing a key with
     * an extractor of another type still compiles.
     */
    private fun <T> read(key: String, extractor: (RemoteConfigValueReader) -> Any?, default: () -> T): T =
        Setting<T>(key, extractor) { default() }.get(sources)

    /** One setting: its key, how its value is read, and its fallback. */
    private class Setting<T>(key: String, extractor: RemoteConfigValueReader.() -> Any?, default: (String) -> T) :
        ConfigValue<T>(key, null, extractor, default)

    /**
     * Holds the two extractor lambdas made once and shared by every read. STRING_LIST on "a, b,,c"
     * splits into a, an empty part, b, an empty part and c, then trims and filters to a, b and c;
     * a null string yields null. VALIDATION_TYPES_IN_ORDER yields null when the kind 25 extractor
     * does, and otherwise a LinkedHashSet copy.
     */
    private companion object {
        /** Comma or space separated words; empty parts are dropped. */
        val STRING_LIST: (RemoteConfigValueReader) -> Any? =
            { reader -> reader.getString()?.split(',', ' ')?.map { it.trim() }?.filter { it.isNotEmpty() } }

        /** The validation type names in the order given. */
        val VALIDATION_TYPES_IN_ORDER: (RemoteConfigValueReader) -> Any? =
            { reader -> (RemoteConfigDefaults(25).invoke(reader) as Set<*>?)?.toCollection(LinkedHashSet<Any?>()) }
    }

    /**
     * Members continue after the companion; their position has no effect on how they read.
     */
    override fun isPanelLinksEnabled(): Boolean =
        read("panel_links_enabled", ConfigValueBooleanValue1.instance) { defaults.isPanelLinksEnabled() }

    override fun isCycleHireEnabled(): Boolean =
        read("cycle_hire_enabled", ConfigValueBooleanValue1.instance) { defaults.isCycleHireEnabled() }

    /**
     * A negative flag: true means boarding capture is disabled, read from
     * boarding_capture_disabled.
     */
    override fun isBoardingCaptureDisabled(): Boolean =
        read("boarding_capture_disabled", ConfigValueBooleanValue1.instance) { defaults.isBoardingCaptureDisabled() }

    override fun isBoardingNotificationsEnabled(): Boolean =
        read("boarding_notifications_enabled", ConfigValueBooleanValue1.instance) { defaults.isBoardingNotificationsEnabled() }

    /**
     * Reads max_saved_recipients as an Int through the shared Int extractor.
     */
    override fun getMaxSavedRecipients(): Int =
        read("max_saved_recipients", ConfigValueIntValue1.instance) { defaults.getMaxSavedRecipients() }

    /** Read as a number of days. */
    override fun getMaxStartDateOffset(): co.zenbevo.android.lib.models_common.duration.DurationModel =
        co.zenbevo.android.lib.models_common.duration.DurationModel(
            read("max_start_date_offset_days", ConfigValueIntValue1.instance) { defaults.getMaxStartDateOffset().value },
            co.zenbevo.android.lib.models_common.duration.DurationUnit.Days)

    /**
     * The key is periodic_prefs_sync_disabled, not a snake_case form of isPeriodicSyncDisabled,
     * and true means the periodic sync is off.
     */
    override fun isPeriodicSyncDisabled(): Boolean =
        read("periodic_prefs_sync_disabled", ConfigValueBooleanValue1.instance) { defaults.isPeriodicSyncDisabled() }

    /**
     * The key says minutes: prefs_sync_interval_minutes; the Long is returned as read.
     */
    override fun prefsSyncInterval(): Long =
        read("prefs_sync_interval_minutes", ConfigValueLongValue1.instance) { defaults.prefsSyncInterval() }

    /**
     * Uses the same RemoteConfigDefaults kind 25 extractor as enabledValidationTypes and returns
     * its set as read, without the LinkedHashSet copy that supportedValidationTypes makes.
     */
    override fun loggedValidationTypes(): Set<ValidationType> =
        read("logged_validation_types", RemoteConfigDefaults(25)) { defaults.loggedValidationTypes() }

    /**
     * The function is named lastScanTime but reads passback_seconds, so the value is a number of
     * seconds from that key.
     */
    override fun lastScanTime(): Long =
        read("passback_seconds", ConfigValueLongValue1.instance) { defaults.lastScanTime() }

    /**
     * Reads hex_tag_retry_delay_seconds, a key whose name differs from retryDelaySeconds.
     */
    override fun retryDelaySeconds(): Long =
        read("hex_tag_retry_delay_seconds", ConfigValueLongValue1.instance) { defaults.retryDelaySeconds() }

    /**
     * An Int size read as is; no unit conversion happens here.
     */
    override fun validationIconSize(): Int =
        read("validation_icon_size", ConfigValueIntValue1.instance) { defaults.validationIconSize() }

    override fun isRouteListEnabled(): Boolean =
        read("route_list_enabled", ConfigValueBooleanValue1.instance) { defaults.isRouteListEnabled() }

    override fun isVehicleTrackingEnabled(): Boolean =
        read("vehicle_tracking_enabled", ConfigValueBooleanValue1.instance) { defaults.isVehicleTrackingEnabled() }

    /**
     * Read independently of isVehicleTrackingEnabled above; one being true does not make the other
     * true here.
     */
    override fun isVehicleLocationAllowed(): Boolean =
        read("vehicle_location_allowed", ConfigValueBooleanValue1.instance) { defaults.isVehicleLocationAllowed() }

    /**
     * First of a group of prompt settings read independently; isPromptEnabled does not gate the
     * threshold or multipliers in this class.
     */
    override val isPromptEnabled: Boolean
        get() = read("prompt_enabled", ConfigValueBooleanValue1.instance) { defaults.isPromptEnabled }

    override val promptPointThreshold: Int
        get() = read("prompt_point_threshold", ConfigValueIntValue1.instance) { defaults.promptPointThreshold }

    /**
     * Held as a Float, so a fractional value such as 1.5 days is representable alongside whole
     * days.
     */
    override val promptIntervalDays: Float
        get() = read("prompt_interval_days", ConfigValueFloatValue1.instance) { defaults.promptIntervalDays }

    /**
     * This and the ride and trip multipliers are Int settings read separately; no relation among
     * the three is enforced here.
     */
    override val activityTriggerMultiplier: Int
        get() = read("activity_trigger_multiplier", ConfigValueIntValue1.instance) { defaults.activityTriggerMultiplier }

    override val rideTriggerMultiplier: Int
        get() = read("ride_trigger_multiplier", ConfigValueIntValue1.instance) { defaults.rideTriggerMultiplier }

    override val tripTriggerMultiplier: Int
        get() = read("trip_trigger_multiplier", ConfigValueIntValue1.instance) { defaults.tripTriggerMultiplier }

    /**
     * The key names no unit; the value is a Long returned as read.
     */
    override val reservationsRefreshInterval: Long
        get() = read("reservations_refresh_interval", ConfigValueLongValue1.instance) { defaults.reservationsRefreshInterval }

    /**
     * The key says minutes, reservation_timer_interval_minutes, although the property name does
     * not.
     */
    override val reservationTimerInterval: Long
        get() = read("reservation_timer_interval_minutes", ConfigValueLongValue1.instance) { defaults.reservationTimerInterval }

    override val isFeedbackEnabled: Boolean
        get() = read("feedback_enabled", ConfigValueBooleanValue1.instance) { defaults.isFeedbackEnabled }

    override val tripFilterEnabled: Boolean
        get() = read("trip_filter_enabled", ConfigValueBooleanValue1.instance) { defaults.tripFilterEnabled }

    /**
     * An Int limit read as is; zero or a negative number would be returned unchanged.
     */
    override val tripHistoryLimit: Int
        get() = read("trip_history_limit", ConfigValueIntValue1.instance) { defaults.tripHistoryLimit }

    /**
     * The function maxLength reads coupon_max_length, so the key, not the function name, ties it
     * to coupons.
     */
    override fun maxLength(): Int =
        read("coupon_max_length", ConfigValueIntValue1.instance) { defaults.maxLength() }
}
