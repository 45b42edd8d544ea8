/*
 * Supplies a fixed set of default settings through the AppSettings interface: feature flags,
 * timings, limits, links and identifiers. Each member is a getter or function evaluated on every
 * access, so nothing is stored, and lists and sets built with listOf, setOf or toCollection are
 * made anew on each read. Most values are literals, but several derive from others: the tab flags
 * and ticket purchase read enabledTabs, sessionTimeoutMillis reads sessionTimeoutMinutes,
 * getDeepLinkBaseUrl reads deepLinkScheme, and the validation-type sets all come from
 * supportedValidationTypes. Changing a source value therefore shifts every member built on it.
 * Units follow each member name, so equal numbers can mean different spans.
 */
package app.compose.ui

import app.settings.AppSettings
import co.zenbevo.android.lib.models_common.validation.ValidationType
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import java.time.ZoneId
import java.util.LinkedHashSet
import java.util.Locale
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.modeFilters.JourneyModeFilter
import travel.ticketless.app.extensions.TripEventProcessors
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType

/**
 * Has no constructor parameters or fields, so all instances answer alike; locale is the only value
 * that depends on the device, and timeZone is parsed again on each read.
 */
class ConfigDefaults : AppSettings {
    /**
     * 300 s, five minutes; inactivityTimeoutSeconds holds the same span.
     */
    override val ticketExpiryWarningSeconds: Long
        get() = 300

    override val showOnboarding: Boolean
        get() = true
    override val showServiceAlerts: Boolean
        get() = true
    override val supportUrl: String
        get() = ""
    override val locationUpdateIntervalSeconds: Long
        get() = 60
    override val isDebugMenuEnabled: Boolean
        get() = false
    override val isWalletEnabled: Boolean
        get() = false
    override val termsUrl: String
        get() = ""
    override val isBeaconScanningEnabled: Boolean
        get() = false
    override val maxRecentSearches: Int
        get() = 10
    override val isRatingPromptEnabled: Boolean
        get() = false
    override val showNearbyStops: Boolean
        get() = true
    override val isCarbonSavingsEnabled: Boolean
        get() = false
    /**
     * 30,000 ms, thirty seconds; liveDataStaleThresholdMillis below works out to 18,000 ms, 60 %
     * of this span, but it computes its own 30 s, so changing this value does not move it.
     */
    override val liveDeparturesRefreshMillis: Long
        get() = 30000
    override val isTicketGiftingEnabled: Boolean
        get() = false
    override val isFavouritesSyncEnabled: Boolean
        get() = false
    override val isOfflineMapsEnabled: Boolean
        get() = false
    override val lanveNoWindowMinutes: Long
        get() = 120
    /**
     * Mobile is also the only entry in supportedTicketingTypes, so the default is always one of
     * the supported types.
     */
    override val defaultTicketingType: TicketingType
        get() = TicketingType.Mobile
    /**
     * 1,440 minutes is one day, the same span as the stops, places, timetable and operators
     * caches, which write it as 24 * 60.
     */
    override val ticketCacheMinutes: Long
        get() = 1440
    override val privacyPolicyUrl: String
        get() = ""
    override val searchDebounceMillis: Long
        get() = 500
    override val showDisruptions: Boolean
        get() = true
    /**
     * Kept as a whole-number Long, while nearbySearchRadiusMetres is a Double of 1,000.0; the two
     * radii are separate settings.
     */
    override val nearbyStopsRadiusMetres: Long
        get() = 300
    override val isDarkModeEnabled: Boolean
        get() = false
    /**
     * ZoneId.of parses the region id on every read and throws for an unknown id, so any
     * replacement must be a valid region id.
     */
    override val timeZone: ZoneId
        get() = ZoneId.of("Europe/London")

    override val isAnalyticsEnabled: Boolean
        get() = true
    override val helpUrl: String
        get() = ""
    override val activationWindowHours: Long
        get() = 24

    /**
     * The double 8.64e+7 converts exactly to 86,400,000 ms, one day, the same span as
     * configRefreshIntervalMillis and calendarMaxAgeMillis.
     */
    override val syncIntervalMillis: Long
        get() = 8.64e+7.toLong()

    /**
     * 40, below maxMapMarkers (50).
     */
    override val maxStopsOnMap: Long
        get() = 40

    override val isCardPaymentsEnabled: Boolean
        get() = false

    override val isGooglePayEnabled: Boolean
        get() = true

    /**
     * Empty, so no operator is hidden by default.
     */
    override val hiddenOperators: List<Any>
        get() = emptyList()

    override val feedbackUrl: String
        get() = ""

    override val accessibilityUrl: String
        get() = ""

    /**
     * A new two-element set on each read; setOf keeps the Beacon, Timer order for iteration.
     */
    override val tripEventProcessors: Set<TripEventProcessors>
        get() = setOf(
            TripEventProcessors.Beacon,
            TripEventProcessors.Timer,
        )

    /**
     * Follows the tickets tab: with the default tabs it is true, and removing "tickets" from
     * enabledTabs turns purchasing off as well.
     */
    override val isTicketPurchaseEnabled: Boolean
        get() = isTicketsTabEnabled

    override val isPromoCodesEnabled: Boolean
        get() = false

    override val showRealTimeDepartures: Boolean
        get() = true

    override val isMaintenanceMode: Boolean
        get() = false

    /**
     * 10 × 1000 = 10,000 ms, ten seconds.
     */
    override val locationTimeoutMillis: Long
        get() = 10 * 1000L

    override val defaultOperatorId: String
        get() = "73"

    override val showLanveNo: Boolean
        get() = true

    override val showMapOnHome: Boolean
        get() = true

    override val isAccountDeletionEnabled: Boolean
        get() = false

    /**
     * With defaultMapLongitude also 0.0, the default map centre is latitude 0, longitude 0.
     */
    override val defaultMapLatitude: Double
        get() = 0.0

    override val marketingUrl: String
        get() = ""

    override val isReferralEnabled: Boolean
        get() = false

    override val isChatSupportEnabled: Boolean
        get() = false

    /**
     * Feeds getDeepLinkBaseUrl, so a new scheme changes the base URL too.
     */
    override val deepLinkScheme: String
        get() = "urbanhub"

    // 60 % of a 30 second interval
    override val liveDataStaleThresholdMillis: Long
        get() = (0.6f * (30L * 1000)).toLong()

    /**
     * 16 is above both minMapZoom (3) and stopMarkerMinZoom (14).
     */
    override val defaultMapZoom: Float
        get() = 16f

    override val stopsCacheMinutes: Long
        get() = 24 * 60

    override val isTicketTransferEnabled: Boolean
        get() = false

    override val mapPanThreshold: Double
        get() = 0.1

    override val maxNearbyDepartures: Long
        get() = 5

    /**
     * 120 s, two minutes.
     */
    override val qrCodeRefreshSeconds: Int
        get() = 120

    override val departureBoardWindowMinutes: Long
        get() = 15

    override val isVoucherEnabled: Boolean
        get() = false

    override val mapIdleDelayMillis: Long
        get() = 500

    override val minMapZoom: Float
        get() = 3.0f

    override val routesCacheHours: Long
        get() = 24

    override val showTicketHistory: Boolean
        get() = true

    /**
     * Returns JourneyModeFilter.defaultFilters as it is, read again on each access.
     */
    override val journeyModeFilters: List<JourneyModeFilter>
        get() = JourneyModeFilter.defaultFilters

    override val appStoreUrl: String
        get() = ""

    override val maxPaymentRetries: Int
        get() = 3

    override val placesCacheMinutes: Long
        get() = 24 * 60

    override val isMultiRiderEnabled: Boolean
        get() = false

    override val operatorWebsiteUrl: String
        get() = ""

    override val maxSavedCards: Int
        get() = 3

    override val validationWindowSeconds: Long
        get() = 30

   override val lostPropertyUrl: String
        get() = ""

    override val isBiometricLockEnabled: Boolean
        get() = false

    override val isAutoRenewEnabled: Boolean
        get() = false

    /**
     * "reservations" is not in the default enabledTabs, so this stays false until that entry is
     * added.
     */
    override val isReservationsEnabled: Boolean
        get() = enabledTabs.contains("reservations")

    override val fareInfoUrl: String
        get() = ""

    override val defaultMapLongitude: Double
        get() = 0.0

    override val clockSyncIntervalMinutes: Long
        get() = 60

    override val ntpServerHost: String
        get() = "time.google.com"

    override val isTicketSharingEnabled: Boolean
        get() = false

    override val faqUrl: String
        get() = ""

    /**
     * 60 × 4 = 240 minutes, four hours.
     */
    override val tokenRefreshMinutes: Long
        get() = 60 * 4

    override val showRouteLines: Boolean
        get() = true

    override val showVehiclePositions: Boolean
        get() = true

    /**
     * 5 × 60 × 1000 = 300,000 ms, five minutes.
     */
    override val vehiclePositionsMaxAgeMillis: Long
        get() = 5 * 60 * 1000

    override val authScopes: String
        get() = "openid profile email offline_access api"

    override val authRedirectUri: String
        get() = ""

    override val maxJourneyResults: Int
        get() = 3

    override val showFareEstimates: Boolean
        get() = true

    override val showWalkingLegs: Boolean
        get() = true

    /**
     * 3 × 60 × 1000 = 180,000 ms, three minutes.
     */
    override val backgroundSyncMinIntervalMillis: Long
        get() = 3 * 60 * 1000

    override val nearbySearchRadiusMetres: Double
        get() = 1000.0

    override val ticketWarningHours: Long
        get() = 24

    /**
     * Three ids in one comma-separated string with no spaces, not a list.
     */
    override val enabledCategoryIds: String
        get() = "13,15,16"

    override val showSearchHistory: Boolean
        get() = true

    override val contactUsUrl: String
        get() = ""

    override val minPasswordLength: Int
        get() = 8

    override val maxFavourites: Int
        get() = 20

    /**
     * 19 × 60 + 30 = 1,170 minutes, nineteen and a half hours.
     */
    override val lateNightStartMinute: Int
        get() = 19 * 60 + 30

    /**
     * Declared nullable, but this getter never returns null; it gives a one-entry map that weights
     * that key at 4.
     */
    override val providerWeights: Map<String, Float>?
        get() = mapOf("Alsalin" to 4f)

    override val sessionTimeoutMinutes: Long
        get() = 30

    override val dataRetentionHours: Long
        get() = 24

    override val mapMarkerAlpha: Double
        get() = 0.3

    override val newsUrl: String
        get() = ""

    /**
     * 2 × 60 = 120 s.
     */
    override val serviceUpdateIntervalSeconds: Long
        get() = 2 * 60

    /** One day. */
    override val calendarMaxAgeMillis: Long
        get() = 86_400_000L

    override val galroVelEnabled: Boolean
        get() = true

    override val isReady: Boolean
        get() = true

    /**
     * Returns the freshly built supportedValidationTypes, so every known type plus Unknown is
     * enabled.
     */
    override val enabledValidationTypes: Set<ValidationType>
        get() = supportedValidationTypes

    override val showTicketCountdown: Boolean
        get() = true

    override val routeLineWidth: Float
        get() = 5f

    override val timetableCacheMinutes: Long
        get() = 24 * 60

    override val isNfcEnabled: Boolean
        get() = false

    /**
     * Set<Nothing> can hold no element, so this is always empty, and because Set is covariant it
     * fits whatever element type the interface declares.
     */
    override val disabledTicketingProviders: Set<Nothing>
        get() = setOf()

    override val showAccessibilityInfo: Boolean
        get() = true

    override val stopMarkerMinZoom: Float
        get() = 14f

    /**
     * Read from the JVM default locale on each access, so it follows any change to that default.
     */
    override val locale: Locale
        get() = Locale.getDefault()

    /**
     * Appends Unknown after the known types and copies them into a LinkedHashSet, which keeps that
     * order and drops duplicates: if knownTypes already holds Unknown, it stays in its first
     * position. A new set is built on each read, so changes to a returned set do not reach later
     * reads.
     */
    override val supportedValidationTypes: LinkedHashSet<ValidationType>
        get() = (ValidationType.knownTypes + ValidationType.Unknown).toCollection(
            LinkedHashSet(),
        )

    override val accountPortalUrl: String
        get() = ""

    /**
     * Exact, case-sensitive match against enabledTabs; "tickets" is present by default, so this is
     * true, and isTicketPurchaseEnabled reads it.
     */
    override val isTicketsTabEnabled: Boolean
        get() = enabledTabs.contains("tickets")

    override val refundPolicyUrl: String
        get() = ""

    override val maxTicketQuantity: Int
        get() = 30

    override val operatorsCacheMinutes: Long
        get() = 24 * 60

    override val showOperatorLogos: Boolean
        get() = true

    override val showPlatformNumbers: Boolean
        get() = true

    override val stopArrivalRadiusMetres: Double
        get() = 50.0

    /**
     * 2 × 60 = 120 minutes; maxWaitMinutes and tripEndTimeoutMinutes hold the same value.
     */
    override val departureLookAheadMinutes: Long
        get() = 2 * 60

    override val transitRouteMaxSearchDistanceHours: Long
        get() = 48

    /**
     * 4 × 24 × 60 × 60 × 1000 = 345,600,000 ms, four days.
     */
    override val ticketHistoryMaxAgeMillis: Long
        get() = 4 * 24 * 60 * 60 * 1000

    override val defaultTicketFilter: String
        get() = "all"

    override val isPayAsYouGoEnabled: Boolean
        get() = false

    override val isConcessionsEnabled: Boolean
        get() = false

    override val blankPageUrl: String
        get() = "about:local"

    override val minAppVersionCheckHours: Long
        get() = 1

    override val minimumAppVersion: String
        get() = ""

    /**
     * Empty by default.
     */
    override val bannerPositions: List<String>
        get() = emptyList()

    override val showSplashScreen: Boolean
        get() = true

    override val isExperimentalFeaturesEnabled: Boolean
        get() = false

    override val maxRecentJourneys: Long
        get() = 6

    override val maxAlternativeRoutes: Int
        get() = 5

    override val isCashPaymentEnabled: Boolean
        get() = false

    /**
     * 20,000 ms, twenty seconds.
     */
    override val networkTimeoutMillis: Long
        get() = 20_000

    override val isPayPalEnabled: Boolean
        get() = false

    override val serviceStatusUrl: String
        get() = ""

    /**
     * Two ratios, 0.3 then 0.7; alertThresholdRatios holds the same pair as a separate list.
     */
    override val mapFocusRatios: List<Double>
        get() = listOf(0.3, 0.7)

    override val animationDurationMillis: Long
        get() = 1000

    override val ticketTermsUrl: String
        get() = ""

    override val activationCountdownSeconds: Int
        get() = 90

    override val cookiesPolicyUrl: String
        get() = ""

    /**
     * Entries are separated by a comma and a space, unlike enabledCategoryIds.
     */
    override val searchResultTypes: String
        get() = "transit_stops, routes, places"

   /**
    * Compares two fixed literals, so it gives the same result on every read and does not consult
    * vendorName.
    */
   override val isVendorBuild: Boolean
        get() = "".equals("ExampleVendor", ignoreCase = false)

    /**
     * 24 × 14 = 336 hours, fourteen days, matching receiptRetentionDays.
     */
    override val journeyHistoryHours: Long
        get() = 24 * 14

    override val isSmartcardEnabled: Boolean
        get() = false

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, seven days; notificationsMaxAgeMillis uses the
     * same span.
     */
    override val savedJourneyMaxAgeMillis: Long
        get() = 7 * 24 * 60 * 60 * 1000

    override val maxLoginAttempts: Int
        get() = 3

    override val isGuestCheckoutEnabled: Boolean
        get() = false

    override val tripTrackingTimeoutMinutes: Long
        get() = 120

    override val isAutoActivationEnabled: Boolean
        get() = false

    /**
     * Returned exactly as written; nothing in this class decodes it.
     */
    override val encodedConfig: String
        get() = "eyJmb3JtYXRzIjpbeyJwYXR0ZXJuIjoiXnVybjpoeHQ6aXB0c3JcXC5vcmc6WzAtOWEtZkEtRl17MSw4fTpbMC05YS1mQS1GXXsxLDh9JCJ9LHsicGF0dGVybiI6Il51cm46bWlwOlswLTlhLWZBLUZdezEsMn06WzAtOWEtZkEtRl17MSwyfTpbMC05YS1mQS1GXXsxLDZ9OlswLTlhLWZBLUZdezEsMn06WzAtOWEtZkEtRl17MSw2fTpbMC05YS1mQS1GXXswLDR9OltBLVpdezJ9JCJ9XX0="

    /**
     * Like isVendorBuild, this compares two literals, so the result is fixed.
     */
    override val isPartnerBuild: Boolean
        get() = "".equals("ExampleOperator", ignoreCase = false)

    override val isWidgetEnabled: Boolean
        get() = false

    override val showTicketQrCode: Boolean
        get() = true

    override val locationAccuracyMetres: Long
        get() = 10

    override val maxJourneyDurationMinutes: Long
        get() = 240

    override val maxSearchResults: Int
        get() = 50

    override val isTravelTabEnabled: Boolean
        get() = enabledTabs.contains("travel")

    override val vendorName: String
        get() = "ExampleVendor"

    override val shareMessage: String
        get() = ""

    /**
     * Only Bus stops are included.
     */
    override val transitStopTypes: Set<TransitStopType>
        get() = setOf(TransitStopType.Bus)

    override val notificationsMaxAgeMillis: Long
        get() = 7 * 24 * 60 * 60 * 1000

    override val showNotifications: Boolean
        get() = true

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day; tokenLifetimeMillis is the same.
     */
    override val configRefreshIntervalMillis: Long
        get() = 24 * 60 * 60 * 1000

    override val isInAppReviewEnabled: Boolean
        get() = false

    override val tokenLifetimeMillis: Long
        get() = 24 * 60 * 60 * 1000

    override val alertsCacheHours: Long
        get() = 24

    override val showWalkingDirections: Boolean
        get() = true

    override val maxTransfers: Int
        get() = 4

    override val showCyclingOptions: Boolean
        get() = true

    override val geofenceDwellSeconds: Long
        get() = 30

    override val departuresRefreshSeconds: Long
        get() = 60

    /**
     * 30 × 1000 = 30,000 ms, the same as liveDeparturesRefreshMillis.
     */
    override val journeyRefreshMillis: Long
        get() = 30 * 1000

    override val safeguardingUrl: String
        get() = ""

    override val accessibilityStatementUrl: String
        get() = ""

    override val mapMarkerAnimationMillis: Long
        get() = 500

    override val welcomeMessage: String
        get() = ""

    override val promoBannerUrl: String
        get() = ""

    override val maxWalkingDistanceMetres: Double
        get() = 1000.0

    override val promoBannerText: String
        get() = ""

    /**
     * isTravelTabEnabled, isTicketsTabEnabled and isReservationsEnabled each test this list for
     * one exact, case-sensitive entry; none of them reads "operator" or "more".
     */
    override val enabledTabs: List<String>
        get() = listOf("operator", "travel", "tickets", "more")

    override val ticketPurchaseUrl: String
        get() = ""

    override val showTicketPrices: Boolean
        get() = true

    override val receiptRetentionDays: Long
        get() = 14

    override val isFamilyTicketsEnabled: Boolean
        get() = false

    override val bluetoothScanSeconds: Long
        get() = 2

    override val maxTicketsPerPurchase: Int
        get() = 4

    override val beaconScanIntervalSeconds: Long
        get() = 20

    override val aboutUrl: String
        get() = ""

    override val maxWaitMinutes: Long
        get() = 2 * 60

    override val isRealTimeAlertsEnabled: Boolean
        get() = false

    override val isLanguagePickerEnabled: Boolean
        get() = false

    override val authClientId: String
        get() = "examplevendor.clients.android.local"

    override val departureDisplayMode: String
        get() = "show_grouped"

    override val maxDeparturesPerStop: Int
        get() = 50

    override val disruptionsFeedUrl: String
        get() = ""

    override val isTapOnEnabled: Boolean
        get() = false

    /**
     * 300,000 ms, five minutes, as are fareCacheMillis and pendingOrderTimeoutMillis.
     */
    override val disruptionsRefreshMillis: Long
        get() = 300_000

    override val emergencyInfoUrl: String
        get() = ""

    override val showStopCodes: Boolean
        get() = true

    override val showLiveMap: Boolean
        get() = true

    override val fareCacheMillis: Long
        get() = 300_000

    override val ticketScanTimeoutSeconds: Long
        get() = 30

    override val maxMapMarkers: Int
        get() = 50

    override val defaultRegionId: String
        get() = "48"

    override val onboardingVideoUrl: String
        get() = ""

    override val pendingOrderTimeoutMillis: Long
        get() = 5 * 60 * 1000

    /**
     * 7 × 24 × 60 × 60 = 604,800 s, seven days counted in seconds, whereas tokenLifetimeMillis is
     * one day counted in milliseconds.
     */
    override val refreshTokenLifetimeSeconds: Long
        get() = 7 * 24 * 60 * 60

    override val isCappingEnabled: Boolean
        get() = false

    /**
     * The lower bound of 1 pairs with maxTicketQuantity (30); maxTicketsPerPurchase, 4, is a
     * separate limit.
     */
    override val minTicketQuantity: Long
        get() = 1

    override val maxTripEvents: Long
        get() = 20

    override val isSeatSelectionEnabled: Boolean
        get() = false

    override val defaultNetworkId: String
        get() = "50"

    override val tripEndTimeoutMinutes: Long
        get() = 2 * 60

    override val isWearAppEnabled: Boolean
        get() = false

    override val mapStyleUrl: String
        get() = ""

    override val tileServerUrl: String
        get() = ""

    override val geofenceRadiusMetres: Long
        get() = 60

    override val minDwellTimeSeconds: Long
        get() = 30

    override val isPassengerCountEnabled: Boolean
        get() = false

    override val alertThresholdRatios: List<Double>
        get() = listOf(0.3, 0.7)

    override val surveyUrl: String
        get() = ""

    /**
     * A single-entry list holding the same value as defaultTicketingType.
     */
    override val supportedTicketingTypes: List<TicketingType>
        get() = listOf(TicketingType.Mobile)

    override val serviceAppId: String
        get() = "00000000-0000-0000-0000-000000000000"

    override val minSearchLength: Int
        get() = 2

    override val whatsNewUrl: String
        get() = ""

    override val releaseNotesUrl: String
        get() = ""

    override val vendorWebsiteUrl: String
        get() = ""

    /**
     * 300 s, five minutes.
     */
    override val inactivityTimeoutSeconds: Long
        get() = 300

    override val dataPolicyUrl: String
        get() = ""

    override val invalidProductId: String
        get() = "invalid_product_id"

    override val removeAdsProductId: String
        get() = ""

    override val removeAdsMonthlyProductId: String
        get() = ""

    override val removeAdsYearlyProductId: String
        get() = ""

    /** Nobody is signed in by default; guests pass the sign-in check. */
    override val isSignedIn: Boolean
        get() = false
    override val isGuest: Boolean
        get() = true

    /**
     * Derived rather than fixed: 30 minutes × 60 × 1000 = 1,800,000 ms, so changing
     * sessionTimeoutMinutes moves this too.
     */
    override val sessionTimeoutMillis: Long
        get() = sessionTimeoutMinutes * 60 * 1000

    /** 86,400,000 ms is one day. */
    override fun userInfoRefreshIntervalMillis(): Long = 86400000L

    /**
     * 500 ms, like searchDebounceMillis and mapIdleDelayMillis; searchBarDelayMillis is a separate
     * 300 ms.
     */
    override val debounceMillis: Long
        get() = 500

    /**
     * One second.
     */
    override fun clickThrottleMillis(): Long = 1000L

    /** 3,600,000 ms is one hour. */
    override fun getClockDriftLimit(): Long = 3600000L

    /** 15 minutes, the shortest period WorkManager runs a periodic worker at. */
    override fun getClockDriftWorkerInterval(): Long = 15L

    /** 5 minutes: a device clock 300,000 ms behind the trusted time counts as tampered. */
    override fun getClockDriftThreshold(): Long = 5L

    /** 5 minutes: a device clock 300,000 ms ahead of the trusted time counts as expired. */
    override fun getClockDriftInterval(): Long = 5L

    override fun completeRefreshMinutes(): Long = 30L

    /** None: no purchase removes adverts until remote config names the product. */

    override fun isSmartcardOrderingEnabled(): Boolean = false

    override fun isJourneyHistoryEnabled(): Boolean = false

    override fun isExternalCardsEnabled(): Boolean = false

    override fun isBrandingEnabled(): Boolean = false

    override fun isXmasEnabled(): Boolean = false

    override val searchBarDelayMillis: Long
        get() = 300

    /**
     * The return type is nullable, and the default is null.
     */
    override fun navigationItemKey(): String? = null

    /**
     * A 10,000 ms regular interval; minUpdateIntervalMillis sets a 5,000 ms floor, half the
     * regular value.
     */
    override fun updateIntervalMillis(): Long = 10000L

    override fun minUpdateIntervalMillis(): Long = 5000L

    override fun isRouteSelectionEnabled(): Boolean = true

    override fun ticketRefreshInterval(): Long = 60L

    override val isWebSupportEnabled: Boolean
        get() = true

    override fun getSupportEmail(): String = ""

    override val isShowUserLocation: Boolean
        get() = true

    override fun getMaxPassengers(): Int = 9

    override fun productCodes(): String = ""

    override fun customLocationsEnabled(): Boolean = true

    override fun showTransitStopsByDefault(): Boolean = false

    override fun locationEnabled(): Boolean = true

    override fun getDeepLinkBaseUrl(): String = "$deepLinkScheme://deeplink"

    override fun isCouponDeepLinkEnabled(): Boolean = false

    override fun hexTagValidationConfig(): String = ""

    override fun isDirectionsEnabled(): Boolean = true

    override fun isPanelLinksEnabled(): Boolean = true

    override fun isCycleHireEnabled(): Boolean = true

    override fun isBoardingCaptureDisabled(): Boolean = false

    override fun isBoardingNotificationsEnabled(): Boolean = true

    override fun getMaxSavedRecipients(): Int = 5

    /**
     * Thirty days, expressed as a count plus a unit rather than in milliseconds.
     */
    override fun getMaxStartDateOffset(): co.zenbevo.android.lib.models_common.duration.DurationModel =
        co.zenbevo.android.lib.models_common.duration.DurationModel(30, co.zenbevo.android.lib.models_common.duration.DurationUnit.Days)

    override fun isPeriodicSyncDisabled(): Boolean = false

    override fun prefsSyncInterval(): Long = 60

    /**
     * Returns a new copy of supportedValidationTypes on each call, so it matches
     * enabledValidationTypes.
     */
    override fun loggedValidationTypes(): Set<ValidationType> = supportedValidationTypes

    override fun lastScanTime(): Long = 60

    override fun retryDelaySeconds(): Long = 2

    override fun validationIconSize(): Int = 4

    override fun isRouteListEnabled(): Boolean = true

    override fun isVehicleTrackingEnabled(): Boolean = false

    override fun isVehicleLocationAllowed(): Boolean = true

    override val isPromptEnabled: Boolean
        get() = false

    override val promptPointThreshold: Int
        get() = 10

    /**
     * A Float, so a fractional number of days can be set; the default is 2.
     */
    override val promptIntervalDays: Float
        get() = 2f

    override val activityTriggerMultiplier: Int
        get() = 2

    override val rideTriggerMultiplier: Int
        get() = 2

    override val tripTriggerMultiplier: Int
        get() = 2

    /** One minute. */
    override val reservationsRefreshInterval: Long
        get() = 60000L

    /** One hour, as the tickets' background refresh. */
    override val reservationTimerInterval: Long
        get() = 60L

    /** Off, as there is no feedback address by default. */
    override val isFeedbackEnabled: Boolean
        get() = false

    override val tripFilterEnabled: Boolean
        get() = false

    override val tripHistoryLimit: Int
        get() = 20

    override fun maxLength(): Int = 20
}
