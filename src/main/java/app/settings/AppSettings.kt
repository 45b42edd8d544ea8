package app.settings

import co.zenbevo.android.lib.models_common.validation.ValidationType
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import java.time.ZoneId
import java.util.LinkedHashSet
import java.util.Locale
import startup.StartupConfig
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.modeFilters.JourneyModeFilter
import travel.ticketless.app.extensions.TripEventProcessors
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType

/**
 * Settings are read only through getters. Primitive getters can never return null. The
 * implementations are [app.config2.RemoteConfigSettings] (remote config with bundled defaults) and
 * [app.compose.ui.ConfigDefaults] (the fixed defaults).
 */
interface AppSettings : appcomponent.AppComponent, config.RemoteSettings {
    /** Whether a tapped vehicle opens its details in the map's bottom panel (MapFragmentHandler). */
    fun showsVehicleDetails(): Boolean = true

    /** Whether a tapped place opens its details in the map's bottom panel (MapFragmentHandler). */
    fun showsPlaceDetails(): Boolean = true

    val ticketExpiryWarningSeconds: Long
    val showOnboarding: Boolean
    val showServiceAlerts: Boolean
    val supportUrl: String
    val locationUpdateIntervalSeconds: Long
    val isDebugMenuEnabled: Boolean
    val isWalletEnabled: Boolean
    val termsUrl: String
    val isBeaconScanningEnabled: Boolean
    val maxRecentSearches: Int
    val isRatingPromptEnabled: Boolean
    val showNearbyStops: Boolean
    val isCarbonSavingsEnabled: Boolean
    val liveDeparturesRefreshMillis: Long
    val isTicketGiftingEnabled: Boolean
    val isFavouritesSyncEnabled: Boolean
    val isOfflineMapsEnabled: Boolean
    val lanveNoWindowMinutes: Long
    /**
     * Returns the nested TicketingType of TicketingTypeUseCase, so the settings depend on that class.
     */
    val defaultTicketingType: TicketingType
    val ticketCacheMinutes: Long
    val privacyPolicyUrl: String
    val searchDebounceMillis: Long
    val showDisruptions: Boolean
    val nearbyStopsRadiusMetres: Long
    val isDarkModeEnabled: Boolean
    /**
     * The ZoneId return type leaves null open in the Java form, so callers must check before converting times.
     */
    val timeZone: ZoneId
    val isAnalyticsEnabled: Boolean
    val helpUrl: String
    val activationWindowHours: Long
    val syncIntervalMillis: Long
    val maxStopsOnMap: Long
    val isCardPaymentsEnabled: Boolean
    val isGooglePayEnabled: Boolean
    val hiddenOperators: List<Any>
    val feedbackUrl: String
    val accessibilityUrl: String
    val tripEventProcessors: Set<TripEventProcessors>
    val isTicketPurchaseEnabled: Boolean
    val isPromoCodesEnabled: Boolean
    val showRealTimeDepartures: Boolean
    val isMaintenanceMode: Boolean
    val locationTimeoutMillis: Long
    val defaultOperatorId: String
    val showLanveNo: Boolean
    val showMapOnHome: Boolean
    val isAccountDeletionEnabled: Boolean
    /**
     * A double can be NaN or infinite. Comparisons with NaN are always false, so range checks on it silently pass or fail.
     */
    val defaultMapLatitude: Double
    val marketingUrl: String
    val isReferralEnabled: Boolean
    val isChatSupportEnabled: Boolean
    val deepLinkScheme: String
    val liveDataStaleThresholdMillis: Long
    /**
     * A float holds about seven significant digits, so large or precise values lose accuracy.
     */
    val defaultMapZoom: Float
    val stopsCacheMinutes: Long
    val isTicketTransferEnabled: Boolean
    val mapPanThreshold: Double
    val maxNearbyDepartures: Long
    val qrCodeRefreshSeconds: Int
    val departureBoardWindowMinutes: Long
    val isVoucherEnabled: Boolean
    val mapIdleDelayMillis: Long
    val minMapZoom: Float
    val routesCacheHours: Long
    val showTicketHistory: Boolean
    val journeyModeFilters: List<JourneyModeFilter>
    val appStoreUrl: String
    val maxPaymentRetries: Int
    val placesCacheMinutes: Long
    val isMultiRiderEnabled: Boolean
    val operatorWebsiteUrl: String
    val maxSavedCards: Int
    val validationWindowSeconds: Long
    val lostPropertyUrl: String
    val isBiometricLockEnabled: Boolean
    val isAutoRenewEnabled: Boolean
    val isReservationsEnabled: Boolean
    val fareInfoUrl: String
    val defaultMapLongitude: Double
    val clockSyncIntervalMinutes: Long
    val ntpServerHost: String
    val isTicketSharingEnabled: Boolean
    val faqUrl: String
    val tokenRefreshMinutes: Long
    val showRouteLines: Boolean
    val showVehiclePositions: Boolean
    val vehiclePositionsMaxAgeMillis: Long
    val authScopes: String
    val authRedirectUri: String
    val maxJourneyResults: Int
    val showFareEstimates: Boolean
    val showWalkingLegs: Boolean
    val backgroundSyncMinIntervalMillis: Long
    val nearbySearchRadiusMetres: Double
    val ticketWarningHours: Long
    val enabledCategoryIds: String
    val showSearchHistory: Boolean
    val contactUsUrl: String
    val minPasswordLength: Int
    val maxFavourites: Int
    val lateNightStartMinute: Int
    /**
     * Raw Map in the Java form, so key and value types are unchecked and must be cast by callers.
     */
    val providerWeights: Map<String, Float>?
    val sessionTimeoutMinutes: Long
    val dataRetentionHours: Long
    val mapMarkerAlpha: Double
    val newsUrl: String
    val serviceUpdateIntervalSeconds: Long
    /** How long a stored route calendar is served before it is fetched again. */
    val calendarMaxAgeMillis: Long
    /** Whether the service updates (galro vel) of routes are fetched. */
    val galroVelEnabled: Boolean
    /** Whether route alerts are followed (app.routes.RouteLoader); when off, a route shows none. */
    val isReady: Boolean
    val enabledValidationTypes: Set<ValidationType>
    val showTicketCountdown: Boolean
    val routeLineWidth: Float
    val timetableCacheMinutes: Long
    val isNfcEnabled: Boolean
    val disabledTicketingProviders: Set<Nothing>
    val showAccessibilityInfo: Boolean
    val stopMarkerMinZoom: Float
    /**
     * The Locale return type leaves null open in the Java form, so check before formatting with it.
     */
    val locale: Locale
    /**
     * The declared LinkedHashSet keeps insertion order, so callers may rely on iteration order here, unlike the plain Set getters.
     */
    val supportedValidationTypes: LinkedHashSet<ValidationType>
    val accountPortalUrl: String
    val isTicketsTabEnabled: Boolean
    val refundPolicyUrl: String
    val maxTicketQuantity: Int
    val operatorsCacheMinutes: Long
    val showOperatorLogos: Boolean
    val showPlatformNumbers: Boolean
    val stopArrivalRadiusMetres: Double
    val departureLookAheadMinutes: Long
    /** How many hours ahead of now transit times may be picked. */
    val transitRouteMaxSearchDistanceHours: Long
    val ticketHistoryMaxAgeMillis: Long
    val defaultTicketFilter: String
    val isPayAsYouGoEnabled: Boolean
    val isConcessionsEnabled: Boolean
    val blankPageUrl: String
    val minAppVersionCheckHours: Long
    /** The lowest version ("major.minor.patch") that may run; empty for none. */
    val minimumAppVersion: String
    /** Where banner ads are placed ("bottom", ...); empty for no banners. */
    val bannerPositions: List<String>
    val showSplashScreen: Boolean
    val isExperimentalFeaturesEnabled: Boolean
    val maxRecentJourneys: Long
    val maxAlternativeRoutes: Int
    val isCashPaymentEnabled: Boolean
    val networkTimeoutMillis: Long
    val isPayPalEnabled: Boolean
    val serviceStatusUrl: String
    val mapFocusRatios: List<Double>
    val animationDurationMillis: Long
    val ticketTermsUrl: String
    val activationCountdownSeconds: Int
    val cookiesPolicyUrl: String
    val searchResultTypes: String
    val isVendorBuild: Boolean
    val journeyHistoryHours: Long
    val isSmartcardEnabled: Boolean
    val savedJourneyMaxAgeMillis: Long
    val maxLoginAttempts: Int
    val isGuestCheckoutEnabled: Boolean
    val tripTrackingTimeoutMinutes: Long
    val isAutoActivationEnabled: Boolean
    val encodedConfig: String
    val isPartnerBuild: Boolean
    val isWidgetEnabled: Boolean
    val showTicketQrCode: Boolean
    val locationAccuracyMetres: Long
    val maxJourneyDurationMinutes: Long
    val maxSearchResults: Int
    val isTravelTabEnabled: Boolean
    val vendorName: String
    val shareMessage: String
    val transitStopTypes: Set<TransitStopType>
    val notificationsMaxAgeMillis: Long
    val showNotifications: Boolean
    val configRefreshIntervalMillis: Long
    val isInAppReviewEnabled: Boolean
    val tokenLifetimeMillis: Long
    val alertsCacheHours: Long
    val showWalkingDirections: Boolean
    val maxTransfers: Int
    val showCyclingOptions: Boolean
    val geofenceDwellSeconds: Long
    val departuresRefreshSeconds: Long
    val journeyRefreshMillis: Long
    val safeguardingUrl: String
    val accessibilityStatementUrl: String
    val mapMarkerAnimationMillis: Long
    val welcomeMessage: String
    val promoBannerUrl: String
    val maxWalkingDistanceMetres: Double
    val promoBannerText: String
    val enabledTabs: List<String>
    val ticketPurchaseUrl: String
    val showTicketPrices: Boolean
    val receiptRetentionDays: Long
    val isFamilyTicketsEnabled: Boolean
    val bluetoothScanSeconds: Long
    val maxTicketsPerPurchase: Int
    val beaconScanIntervalSeconds: Long
    val aboutUrl: String
    val maxWaitMinutes: Long
    val isRealTimeAlertsEnabled: Boolean
    val isLanguagePickerEnabled: Boolean
    val authClientId: String
    val departureDisplayMode: String
    val maxDeparturesPerStop: Int
    val disruptionsFeedUrl: String
    val isTapOnEnabled: Boolean
    val disruptionsRefreshMillis: Long
    val emergencyInfoUrl: String
    val showStopCodes: Boolean
    val showLiveMap: Boolean
    val fareCacheMillis: Long
    val ticketScanTimeoutSeconds: Long
    val maxMapMarkers: Int
    val defaultRegionId: String
    val onboardingVideoUrl: String
    val pendingOrderTimeoutMillis: Long
    val refreshTokenLifetimeSeconds: Long
    val isCappingEnabled: Boolean
    val minTicketQuantity: Long
    val maxTripEvents: Long
    val isSeatSelectionEnabled: Boolean
    val defaultNetworkId: String
    val tripEndTimeoutMinutes: Long
    val isWearAppEnabled: Boolean
    val mapStyleUrl: String
    val tileServerUrl: String
    val geofenceRadiusMetres: Long
    val minDwellTimeSeconds: Long
    val isPassengerCountEnabled: Boolean
    val alertThresholdRatios: List<Double>
    val surveyUrl: String
    val supportedTicketingTypes: List<TicketingType>
    val serviceAppId: String
    val minSearchLength: Int
    val whatsNewUrl: String
    val releaseNotesUrl: String
    val vendorWebsiteUrl: String
    val inactivityTimeoutSeconds: Long
    val dataPolicyUrl: String
    val invalidProductId: String
    /** The in-app product whose purchase removes the ads. */
    val removeAdsProductId: String
    /** The monthly and yearly in-app products the remove-ads dialog offers. */
    val removeAdsMonthlyProductId: String
    val removeAdsYearlyProductId: String

    // Read by the start: BaseTicketlessActivity lets a user through who is signed in or a guest,
    // and refreshes a session older than the timeout; the splash screen refreshes user info older
    // than its interval; the forced sign-in screens space taps by these windows.
    val isSignedIn: Boolean
    val isGuest: Boolean
    val sessionTimeoutMillis: Long
    fun userInfoRefreshIntervalMillis(): Long
    val debounceMillis: Long
    fun clickThrottleMillis(): Long

    // Read by the tamper check, the location session, the search bar, the main navigation, the
    // disruptions screen and the ticket refresh worker.
    /** How old the last trusted time may be, in milliseconds, before the clock counts as drifted. */
    fun getClockDriftLimit(): Long
    /** How often the clock drift worker runs, in minutes. */
    fun getClockDriftWorkerInterval(): Long
    /** How far the device clock may lag the trusted time, in minutes, before it counts as tampered. */
    fun getClockDriftThreshold(): Long
    /** How far the device clock may run ahead of the trusted time, in minutes, before it counts as expired. */
    fun getClockDriftInterval(): Long
    /** After a failed time fetch, the tamper state resets only while now is this many minutes before the last reading. */
    fun completeRefreshMinutes(): Long

    // Read by the account tab.
    /** The in-app product that removes adverts. */
    fun removeAdsProductId(): String = removeAdsProductId
    fun isSmartcardOrderingEnabled(): Boolean
    fun isJourneyHistoryEnabled(): Boolean
    fun isExternalCardsEnabled(): Boolean
    fun isBrandingEnabled(): Boolean
    fun isXmasEnabled(): Boolean
    /** How long the search bar waits before it opens, in milliseconds. */
    val searchBarDelayMillis: Long
    /** The key of the navigation item the app opens on; null for the default. */
    fun navigationItemKey(): String?
    /** The location request interval, in milliseconds. */
    fun updateIntervalMillis(): Long
    /** The shortest interval between location updates, in milliseconds. */
    fun minUpdateIntervalMillis(): Long
    /** Whether routes of a disruption can be selected. */
    fun isRouteSelectionEnabled(): Boolean
    /** How often the tickets are refreshed in the background, in minutes. */
    fun ticketRefreshInterval(): Long
    /** A shown ticket is looked up again as often as the tickets are refreshed (SwitchDelegate kind 2). */
    override fun refreshPolicy(): config.RemoteSettings.RefreshPolicy =
        config.RemoteSettings.RefreshPolicy { java.util.concurrent.TimeUnit.MINUTES.toMillis(ticketRefreshInterval()) }

    // Read by the main navigator: support page or feedback e-mail, and whether the user's location
    // is passed on to journey planning.
    val isWebSupportEnabled: Boolean
    fun getSupportEmail(): String
    val isShowUserLocation: Boolean
    // Read by the passenger rows: the most passengers one reservation takes.
    fun getMaxPassengers(): Int
    // Read by the deep link handler: the base its links must match, and whether coupon links are taken.
    fun getDeepLinkBaseUrl(): String
    fun isCouponDeepLinkEnabled(): Boolean
    // Whether the map offers the client's custom location categories.
    val isCustomLocationsEnabled: Boolean get() = customLocationsEnabled()
    // The HexTag validation keys: Base64 of UTF-8 JSON.
    fun hexTagValidationConfig(): String

    // Read by the map screen.
    /** The product codes whose vehicles the map follows, comma or space separated. */
    fun productCodes(): String
    /** Whether the operators' custom locations are shown on the map. */
    fun customLocationsEnabled(): Boolean
    /** Whether transit stops are switched back on when the user has hidden them. */
    fun showTransitStopsByDefault(): Boolean
    /** Whether the map's location controls are enabled. */
    fun locationEnabled(): Boolean
    /** Whether the info panel offers directions to the selected place or location. */
    fun isDirectionsEnabled(): Boolean

    /** The base URLs of the app's HTTP APIs. */
    override fun apiConfig(): ApiConfig = ApiConfig()

    /** Tickets are on while the tickets tab is. */
    fun isTicketsEnabled(): Boolean = isTicketsTabEnabled

    /** Travel tokens (PelmeTor) hold smartcards, so they follow [isSmartcardEnabled]. */
    fun isPelmeTorEnabled(): Boolean = isSmartcardEnabled

    /** The client's network timeout in whole seconds. */
    fun timeoutSeconds(): Long = networkTimeoutMillis / 1000

    /** What the home screen starts with. */
    fun startupConfig(): StartupConfig = StartupConfig(showOnboarding, isRatingPromptEnabled)

    // Read by the info panel and the settings screen.
    /** Whether the stop panel offers the stop's custom links. */
    fun isPanelLinksEnabled(): Boolean
    /** Whether the stop panel shows cycle-hire docks. */
    fun isCycleHireEnabled(): Boolean
    /** Whether the boarding-location capture setting is withheld. */
    fun isBoardingCaptureDisabled(): Boolean
    /** Whether the boarding notification settings are offered. */
    fun isBoardingNotificationsEnabled(): Boolean

    // Read by the purchase screen.
    /** Whether the purchase opens on the operators (searchable) when no agency is given. */
    val isAgencySelectable: Boolean get() = true

    /** Whether back leaves the purchase screen's operators list. */
    fun canNavigateBack(): Boolean = true

    /** Whether the purchase screen's menu offers the agency's info. */
    val showAgencyInfo: Boolean get() = true

    // Read by the gifting screens.
    /** How many distinct gift recipients are kept, newest first. */
    fun getMaxSavedRecipients(): Int
    /** How far after the start of today a ticket's start date may be picked at checkout. */
    fun getMaxStartDateOffset(): co.zenbevo.android.lib.models_common.duration.DurationModel

    // Read by the user-preferences sync.
    /** Whether the user preferences sync once after sign-in instead of periodically. */
    fun isPeriodicSyncDisabled(): Boolean
    /** The interval of the periodic user-preferences sync, in minutes. */
    fun prefsSyncInterval(): Long

    // Read by the ticket validation pages (TicketValidationViewModel, HexTagValidationFragment,
    // VisualValidationFragment).
    /** The validation types whose validations are logged as analytics events. */
    fun loggedValidationTypes(): Set<co.zenbevo.android.lib.models_common.validation.ValidationType>
    /** The passback window of a hex tag scan, in seconds: an equal scan within it is rejected. */
    fun lastScanTime(): Long
    /** The seconds the hex tag scanner waits after an invalid tag before scanning again. */
    fun retryDelaySeconds(): Long
    /** The size of the visual validation icon, in tens of pixels. */
    fun validationIconSize(): Int

    // Read by the search tabs.
    /** Whether the search offers the routes tab. */
    fun isRouteListEnabled(): Boolean
    /** Whether the nearby vehicles tab shows whatever the location setting. */
    fun isVehicleTrackingEnabled(): Boolean
    /** Whether the nearby vehicles tab shows while location is on. */
    fun isVehicleLocationAllowed(): Boolean

    // Read by the feedback prompt (PointsPromptController).
    /** Whether the feedback prompt may come up. */
    val isPromptEnabled: Boolean
    /** The points needed for a prompt, before the multiplier and the trigger count. */
    val promptPointThreshold: Int
    /** The days to wait between prompts, before the multiplier and the trigger count. */
    val promptIntervalDays: Float
    /** The multiplier set by an activity trigger. */
    val activityTriggerMultiplier: Int
    /** The multiplier set by a ride trigger. */
    val rideTriggerMultiplier: Int
    /** The multiplier set by a trip trigger. */
    val tripTriggerMultiplier: Int

    // Read by the passenger events module (lib/passenger_events): its API's base URL and version.
    val passengerEventsBaseUrl: String get() = apiConfig().passengerEventsApiUrl()

    /** The auth API's URL, which the auth module builds its TokenApi on (app.auth.di.AuthModuleInit). */
    fun clientConfig(): String = apiConfig().authApiUrl()
    val passengerEventsApiVersion: String get() = ApiConfig.API_VERSION
    // Read by the reservations' foreground refresh (app.reservations.ReservationsStateMapper).
    /** How often the reservations are fetched again while the app is in the foreground, in ms. */
    val reservationsRefreshInterval: Long
    // Read by the reservations' background refresh (app.reservations.ReservationsRefreshWorker).
    /** How often the reservations are fetched again in the background, in minutes. */
    val reservationTimerInterval: Long
    // Read by the journey results (JourneyResultsFragment).
    /** Whether the results list offers its feedback button. */
    val isFeedbackEnabled: Boolean
    // Read by the trip history (app.trip.history.TripsViewModel).
    /** Whether the trip history offers its filter. */
    val tripFilterEnabled: Boolean
    /** How many past trips one page of the trip history fetches. */
    val tripHistoryLimit: Int
    // Read by the coupon screen (CouponFragment).
    /** The most characters a coupon code may have. */
    fun maxLength(): Int
    // Read by the purchase screen's operators (OperatorListFragment).
    /** Whether the location settings, and with them the nearby operators tab, are hidden: while location is off. */
    val hideLocationSettings: Boolean get() = !locationEnabled()
    /** How long the operators' refresh button waits before the operators are fetched again, in ms. */
    val millisOpenTicketEtaOffset: Long get() = 200
    /** The page the operators' invite row opens: the vendor's website. */
    fun operatorInviteUrl(): String = vendorWebsiteUrl
    // Read by the transit stop markers (GoogleMapTransitManager through app.map.marker.TicketSupplier kinds 3 and 4).
    /** Whether a stop marker shows the stop's indicator (its first three characters) beside the icon. */
    val transitStopStyle: Boolean get() = true
    /** Whether a stop marker shows the badge pointing along the stop's bearing. */
    val transitLineStyle: Boolean get() = true
    // Read by the journey planner (app.lanveno.JourneyPlanFunction, JourneyListMapper, JourneyPlanRequestFactory).
    /**
     * The id of the journey planning provider the client plans with (lowercased, it picks one of the providers):
     * Skedgo, the one provider the journey planning module registers.
     */
    fun providerId(): String = "skedgo"
    /** How long a failed journey plan or place search waits before its error is shown, in milliseconds. */
    val retryDelayMillis: Long get() = 1000
    // Read by the smartcard products sync (app.products2.ProductsSyncWorker).
    /** The interval of the periodic products sync, in seconds: hourly. */
    val productsSyncIntervalSeconds: Long get() = 3600
    // Read by the vehicle markers (GoogleMapVehicleManager through app.map.marker.MapManagerSupplier kinds 1 and 2).
    /** Whether a vehicle marker shows the badge pointing along the vehicle's bearing. */
    val vehicleMarkerStyle: Boolean get() = true
    /** Whether a vehicle marker shows the route's name on the icon. */
    val vehicleLabelStyle: Boolean get() = true
    /** How long the operator screen's email action waits for the account before giving up. */
    fun accountTimeout(): java.time.Duration = java.time.Duration.ofSeconds(10)
}

/** The agency info screen's settings (AgencyInfoFragment): description lines (0 = no limit), the home agency, quick actions. */
val AppSettings.descriptionMaxLines: Int get() = 4
val AppSettings.expandDescription: Boolean get() = false
val AppSettings.homeAgencyTitle: String? get() = null
val AppSettings.hideQuickActions: Boolean get() = false
val AppSettings.callEnabled: Boolean get() = true
val AppSettings.smsEnabled: Boolean get() = true
val AppSettings.alwaysShowEmail: Boolean get() = false
val AppSettings.websiteEnabled: Boolean get() = true
val AppSettings.mapEnabled: Boolean get() = true

/** The ticket screen's title (TicketTitleFragment): whether it uses the smaller header sizes. */
fun AppSettings.useCompactTitle(): Boolean = false

/**
 * The info panel's schedule settings (InfoPanelContentFragment): how many minutes ahead a
 * travel-in-time selection must lie to count as available, and how many seconds before the next
 * realtime arrival the panel still watches for the user coming back.
 */
val AppSettings.receiveActivitiesAfterMinutes: Long get() = 30
val AppSettings.transitRealtimeBuffer: Long get() = 60

/** Whether the journey planner's guide counts as completed, letting the results panel expand (LanveNoPanelContentFragment); no guide runs in this app, so it is. */
val AppSettings.hasGuideCompleted: Boolean get() = true

/** The window a reserved trip is offered on the ticket pages in (app.tickets2.TicketFlowFunction): it starts no more than activationLeadMinutes ago and ends within expiryMinutes. */
val AppSettings.activationLeadMinutes: Int get() = 10
val AppSettings.expiryMinutes: Int get() = 30
/** How long the ticket screen may stay in the background before it closes on return (TicketActivity.onResume), in ms. */
fun AppSettings.lastSeenTimeoutMillis(): Long = 300000L

/** The nearby stops' search radius (app/ticketinfo/ProviderLambda kind 7): distance() metres times rate(). */
fun AppSettings.rate(): Int = 2
fun AppSettings.distance(): Int = 500

/** How many seconds before an arrival's expected time the live monitoring service counts it as near (TicketlessLiveMonitoringService.checkArrival). */
fun AppSettings.arrivalAlertSeconds(): Long = 120

/** The travel map's settings (app.map.layers): the zoom below which no area is queried, whether vehicles are filtered, and the map switches. */
val AppSettings.minimumZoom: Float get() = minMapZoom
fun AppSettings.hasVehicleFilter(): Boolean = false
fun AppSettings.hasMap(): Boolean = mapEnabled
/** Whether the map's area is handed to its vehicle feed (VehicleQueryMapper's filter): while the client shows vehicle positions. */
fun AppSettings.mustEmulateCalendar(): Boolean = showVehiclePositions

/** The travel map's camera (app.map.marker.LocationMapPresenter): the default position and zoom, the age from which a location fix is stale, and how long the app may stay in the background before the camera is moved back to the user's location. */
fun AppSettings.defaultLatitude(): Double = defaultMapLatitude
fun AppSettings.defaultLongitude(): Double = defaultMapLongitude
fun AppSettings.defaultZoom(): Float = defaultMapZoom
/** The location picker's starting zoom (LocationSelectionViewModel calls it its distance). */
fun AppSettings.defaultDistance(): Float = defaultMapZoom
fun AppSettings.minLocationUpdateSeconds(): Long = locationUpdateIntervalSeconds
fun AppSettings.backgroundTimeoutMinutes(): Int = 30

/** Whether the client config offers transit stops on the map (GoogleMapOrchestrator clusters the transit feeds apart while it does). */
fun AppSettings.isTransitEnabled(): Boolean = transitStopTypes.isNotEmpty()

/**
 * The arrival formatters' settings (app/util2/ArrivalTextFormatter.kt): a wait of at most
 * arrivingSecondsThreshold() seconds counts as arriving, and the occupancy ratios up to the first
 * and last of occupancyThresholds() count as low and medium.
 */
fun AppSettings.arrivingSecondsThreshold(): Long = 30
fun AppSettings.occupancyThresholds(): List<Double> = listOf(0.3, 0.7)

/** The operator lists' settings (OperatorListViewModel): the agency id left out of the list (none), and whether the list ends with the invite-your-operator row. */
fun AppSettings.excludedAgencyId(): String? = null
fun AppSettings.isOperatorInviteEnabled(): Boolean = true

/** The page the settings screen's capture-boarding-location description links to (SettingDescriptionClickReference): the privacy policy. */
fun AppSettings.captureBoardingLocationUrl(): String = privacyPolicyUrl

/** The wallet (app.tickets3.WalletFragmentAction2): the activation window in seconds, and whether the get-tickets button is hidden (it is while ticket purchase is off). */
val AppSettings.activationWindow: Long get() = activationWindowHours * 3600
val AppSettings.hideGetTicketsButton: Boolean get() = !isTicketPurchaseEnabled

/** Labels the info panel's route selection shows for services, by service name (InfoPanelContentFragment.displayStopActivities); none are configured, so each route shows its own name. */
val AppSettings.serviceLabels: Map<String, String> get() = emptyMap()

/**
 * The optional parts of the favourites list and of the map's live vehicles (MultiFunction kinds 8 and 10): the
 * key locations (Home and Work) and the add-favourite hint are shown; vehicle updates pass while vehicle positions show.
 */
val AppSettings.featureFlags: configimpl.FeatureFlags
    get() = configimpl.FeatureFlags(
        isKeyLocationsEnabled = true,
        isAddFavouriteHintEnabled = true,
        isVehicleUpdatesEnabled = showVehiclePositions,
    )

/** Whether the journey planner leaves out its map (LanveNoFragment): only where the map is off. */
val AppSettings.disableMap: Boolean get() = !mapEnabled

/**
 * The favourites sync (favouritessettings.FavouritesSettings, which app.config2.ClientConfigSource answers): app-state
 * changes settle for 5 seconds; the background refresh runs every 6 hours (FavouritesSyncWorker counts in minutes);
 * signing in schedules that background work, not a one-off sync (foreground sync off); in the foreground a signed-in
 * rider's favourites sync every 5 minutes (FavouritesFetchFunction 0); the first sync keeps local home and work.
 */
val AppSettings.favouritesSyncDebounceSeconds: Long get() = 5
val AppSettings.favouritesRefreshMinutes: Long get() = 360
val AppSettings.favouritesForegroundSync: Boolean get() = false
val AppSettings.favouritesSyncIntervalSeconds: Int get() = 300
val AppSettings.favouritesMergeLocal: Boolean get() = true

/** Whether checkouts go through the payment gateway, which is asked again until the order completes (ZenbeVoPurchaseManager.submitCheckoutRequest); off, so a checkout is one direct call. */
fun AppSettings.isEnabled(): Boolean = false

/** How many nearby stops the stops list shows (RouteInfoFunction's nearby stops case): 0, no limit, every stop the search returns. */
fun AppSettings.nearbyStopLimit(): Int = 0

/** The payment providers the app offers, split on commas or spaces (app.device.DeviceUtils.isProviderAllowed); empty: no restriction, every provider is offered. */
fun AppSettings.allowedProviders(): String = ""

/**
 * The travel map's three zoom levels as "min,mid,max" (app.util2.StringFormats): the stop markers' smallest icon size
 * below mid (GoogleMapCustomLocationManager), the area queries' zoom heuristic from mid (the stop markers' minimum
 * zoom, MapQueryAreaMapper), and the zoom the camera moves to on the user's location (max, the default map zoom).
 */
val AppSettings.defaultPosition: String get() = "12,$stopMarkerMinZoom,$defaultMapZoom"

/** The values AppSettings.isAllowed accepts (app.util2.StringFormats): none listed, so every value is allowed. */
val AppSettings.allowedValues: List<String> get() = emptyList()

/**
 * The sign-in screen (SignInFragment): the full background effects (its layers and separator) show, the app's own
 * e-mail sign-in form is offered.
 */
val AppSettings.flatBackground: Boolean get() = false
val AppSettings.reducedEffects: Boolean get() = false
val AppSettings.emailSignInEnabled: Boolean get() = true

/**
 * The reserve search form (DataCollectionFragment, yl/DataCollectionObserver): trips can be reserved for the days from
 * minDaysAhead() to maxDaysAhead() after today; the passenger hint names the most passengers one reservation takes; the
 * time machine bar (a testing aid that asks for trips at another time) is off.
 */
class ReservationSettings(private val minDays: Int, private val maxDays: Int) {
    fun minDaysAhead(): Int = minDays
    fun maxDaysAhead(): Int = maxDays
}
fun AppSettingsProvider.reservationSettings(): ReservationSettings = ReservationSettings(1, 60)
fun AppSettings.passengerLimit(): Long = getMaxPassengers().toLong()
fun AppSettings.isTimeMachineEnabled(): Boolean = false
/** The trip rows (ReservationItemView.bindTrip): below this share of free seats a trip shows "seats left". */
fun AppSettings.seatThreshold(): Double = 0.1

/**
 * How many days ahead seats can be reserved, as the reserve form's last day (reservationSettings): the reservations
 * window onboarding (app.nav.destinations.OnboardingLabelProvider 2 and 4) names it and shows again when it changes.
 */
fun AppSettings.reservationsWindow(): Long = 60L

/**
 * The checkout basket (BasketAdapter's rows, CheckoutEventHandler): the terms text names the vendor as the operator, a
 * zero tax rate is not shown, coupons can be redeemed, and a start date can be picked up to 30 days ahead.
 */
fun AppSettings.operatorName(): String = vendorName
fun AppSettings.showZeroTaxRate(): Boolean = false
fun AppSettings.couponsEnabled(): Boolean = true
fun AppSettings.bookingWindowDays(): Int = 30

/** The alsalin barcode sessions (AlsalinSessionSource): their list is fetched again once a day, in hours. */
fun AppSettings.alsalinSessionTimeout(): Long = 24L

/** The alsalin barcode sessions are fetched and shown only while AlsalinBarcode validation is enabled. */
fun AppSettings.isAlsalinEnabled(): Boolean = ValidationType.AlsalinBarcode in enabledValidationTypes

/** The UtQr barcode sessions (app.sessions.UtQrSessionConverter): their list is fetched again once a day, in hours. */
val AppSettings.sessionExpiry: Long get() = 24L

/** The UtQr barcode sessions are used only while UTBarcode validation is enabled. */
val AppSettings.isUtQrEnabled: Boolean get() = ValidationType.UTBarcode in enabledValidationTypes
