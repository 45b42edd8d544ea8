package app.viewmodel2

import account.AccountConfiguration
import app.config.ConfigHolder
import app.repository.AppRepository
import app.settings.ApiConfig
import buildinfo.AppBuildInfo
import environment.AppEnvironment
import factories.ValueFactory
import features.FeatureConfig
import flavour.FlavourConfig
import hostconfig.HostAppConfig
import identity.AppIdentity
import preferences.PreferencesConfiguration
import testlab.TestLabConfig
import travel.ticketless.app.client.TicketlessApplication

class AppConfig(
    val application: TicketlessApplication,
    val configProvider: ConfigProvider,
) : HostAppConfig,
    AppBuildInfo,
    AppEnvironment,
    FlavourConfig,
    FeatureConfig,
    TestLabConfig,
    AppIdentity,
    AccountConfiguration,
    PreferencesConfiguration,
    ConfigHolder,
    AppRepository, payment.PaymentSessionStore {
    /**
     * Read once when the object is built.
     */
    val packageName: String = application.packageName
    val flavour: String = "ukbcfree"
    val isDebug: Boolean = true
    val isEnabled: Boolean = true
    /** Names this app build in the support links. */
    val supportSlug: String get() = flavour
    /**
     * Each lazy value wraps one AppServiceFactory type: 2 for the resource string, 3 for the
     * test-lab flag and 4 for AppInfo.
     */
    val resourceString: Lazy<Any?> = lazy(AppServiceFactory(application, 2))
    val isFirebaseTestLab: Lazy<Any?> = lazy(AppServiceFactory(application, 3))
    val staticValue: Lazy<Any?> = lazy(ValueFactory(16))
    val appInfo: Lazy<Any?> = lazy(AppServiceFactory(application, 4))

    /** The app's repository as the notifications library reads it from its [ConfigHolder]: this config. */
    val repository: AppRepository get() = this

    override val context: android.content.Context get() = application

    /** The API settings the account and preferences modules build their clients from. */
    override fun apiSettings(): ApiConfig = configProvider.get().client.apiConfig()
}

/** The home agency's title on the agency info screen (AgencyInfoFragment): the app's name. */
val AppConfig.title: String get() = application.getString(travel.ticketless.app.R.string.app_name)

/** Whether the home agency's agency info header shows the alternate header image. */
val AppConfig.useAlternateHeader: Boolean get() = false

/**
 * The window flags the ticket display sets while a ticket is shown and clears when it leaves
 * (TicketDisplayFragment): FLAG_SECURE, so the ticket can't be captured in screenshots or recordings.
 */
fun AppConfig.secureScreenMask(): Int = android.view.WindowManager.LayoutParams.FLAG_SECURE

/**
 * Keeps [view], a bar at the bottom of an edge-to-edge screen (the ticket navigation bar), above the
 * system navigation bar: its bottom padding follows the navigation-bar inset.
 */
fun AppConfig.addInsetWorkaround(view: android.view.View) = app.util2.setInsetsListenerWithOffset(view, 0)
