/*
 * Builds the intents for the app's screens, puts each screen's extras on them and starts them with
 * an enter and an exit transition. The exit transition travels on the intent as
 * "EXIT_TRANSITION_EXTRA". The enter transition is applied on the calling activity right after the
 * start call. startActivityForResultDefaults sends the intent through an ActivityResultLauncher
 * when one is given and otherwise falls back to startActivityWithTransition, so screens that
 * return results can also be opened without a callback. sendFeedbackEmail separately builds a
 * feedback email body from the device's build details and hands it to IntentLauncher.
 */
package app.main.handlers

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import app.util2.IntentLauncher
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import java.util.ArrayList
import kotlin.reflect.KClass
import travel.ticketless.app.R
import travel.ticketless.app.activities.customLinks.CustomLinksActivity
import travel.ticketless.app.activities.disruptions.DisruptionsActivity
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopListActivity
import travel.ticketless.app.activities.infoPanel.InfoPanelActivity
import travel.ticketless.app.activities.locationSelection.LocationSelectionActivity
import travel.ticketless.app.activities.locationSelection.LocationSelectionContract.ViewState.LocationType
import travel.ticketless.app.activities.purchase.PurchaseActivity
import travel.ticketless.app.activities.purchase.PurchaseContract.PurchaseType
import travel.ticketless.app.activities.routeInformation.RouteInformationActivity
import travel.ticketless.app.activities.routeList.RouteListActivity
import travel.ticketless.app.activities.galroVel.GalroVelActivity
import travel.ticketless.app.activities.stopCalls.StopCallsActivity
import travel.ticketless.app.activities.stopCalls.StopCallsContract.Payload
import util.packageInfo

/**
 * A stateless singleton: every method works only on its arguments, so calls can come in any order
 * from any screen.
 */
object ActivityLauncher {

    /** This launcher, for callers that reach it through an instance. */
    val instance: ActivityLauncher get() = this

    /**
     * Returns what IntentLauncher.sendEmail returns. The subject is always empty and the user's
     * message is written above the device details.
     */
    fun sendFeedbackEmail(activity: Activity, emailAddress: String, userId: String): Boolean {
        // 128 is PackageManager.GET_META_DATA
        val version = "${activity.getString(R.string.version)} ${packageInfo(128, activity).versionName}"
        // With release "14" and SDK 34 this reads "Android 14 (API 34)".
        val device = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
        val model = "${Build.MANUFACTURER} ${Build.MODEL}"

        // The platform separator, used for every break in the body so the blank lines stay
        // consistent.
        val line = System.lineSeparator()
        // The body starts with two empty lines so the user writes at the top, then the localized
        // message, an empty line, one line "version / device / model" and, optionally, a user id
        // line.
        val text = buildString {
            append(line)
            append(line)
            append(activity.getString(R.string.email_message))
            append(line)
            append(line)
            append(version)
            append(" / ")
            append(device)
            append(" / ")
            append(model)
            // An empty or whitespace-only id leaves the user id line out; any other id is written
            // with a trailing space.
            if(!userId.isBlank()) {
                append(line)
                append("User Id: $userId ")
            }
        }

        // The subject is passed as an empty string; the boolean comes from IntentLauncher
        // unchanged.
        return IntentLauncher.sendEmail(activity, emailAddress, "", text)
    }

    /**
     * Starts cls with no result callback; the exit transition rides on the intent so the opened
     * screen can read it later.
     */
    fun startActivityWithTransition(
        activity: Activity,
        cls: KClass<*>,
        enterTransition: ActivityTransition = ActivityTransition.Default,
        exitTransition: ActivityTransition = ActivityTransition.Default,
        configureIntent: (Intent.() -> Unit)? = null
    ) {
        // The exit extra is put before configureIntent runs, so a builder that writes
        // "EXIT_TRANSITION_EXTRA" itself overrides it.
        val intent = Intent(activity, cls.java).putExtra("EXIT_TRANSITION_EXTRA", exitTransition)
        configureIntent?.invoke(intent)
        activity.startActivity(intent)
        // The enter transition runs only after startActivity has returned, on the caller, not on
        // the new screen.
        enterTransition.applyTransition(activity)
    }

    /**
     * Same intent shape as startActivityWithTransition, but a result comes back to the launcher's
     * registered callback.
     */
    fun startActivityForResultDefaults(
        contractLauncher: ActivityResultLauncher<Intent>?,
        activity: Activity,
        cls: KClass<*>,
        enterTransition: ActivityTransition = ActivityTransition.Default,
        exitTransition: ActivityTransition = ActivityTransition.Default,
        configureIntent: (Intent.() -> Unit)? = null
    ) {
        // With no launcher the screen still opens, but its result reaches no callback.
        if (contractLauncher == null) {
            startActivityWithTransition(activity, cls, enterTransition, exitTransition, configureIntent)
            return
        }
        val intent = Intent(activity, cls.java).putExtra("EXIT_TRANSITION_EXTRA", exitTransition)
        configureIntent?.invoke(intent)
        // Null options: the transitions come only from the extra and applyTransition, not from
        // ActivityOptions.
        contractLauncher.launch(intent, null)
        enterTransition.applyTransition(activity)
    }

    /** Opens cls through the launcher with the default transitions; intentBuilder writes the intent's extras. */
    fun launch(contractLauncher: ActivityResultLauncher<Intent>?, activity: Activity, cls: KClass<*>, intentBuilder: (Intent) -> Unit) =
        startActivityForResultDefaults(contractLauncher, activity, cls, configureIntent = intentBuilder)

    /**
     * The chosen location comes back through the given launcher; LOCATION_TYPE tells the screen
     * which end is being picked.
     */
    fun openLocationSelection(
        activity: Activity,
        locationType: LocationType,
        locationSelectionContractLauncher: ActivityResultLauncher<Intent>?
    ) {
        startActivityForResultDefaults(
            locationSelectionContractLauncher,
            activity,
            LocationSelectionActivity::class,
            configureIntent = { putExtra("LOCATION_TYPE", locationType) }
        )
    }

    /**
     * Every nullable extra is put even when null, so each key is present and reads back as null;
     * the purchase slides up and leaves sliding down.
     */
    fun openPurchase(
        activity: Activity,
        currentAgencyId: String? = null,
        product: ProductModel? = null,
        couponCode: String? = null,
        smartcardId: String? = null,
        token: String? = null,
        purchaseType: PurchaseType = PurchaseType.TICKET,
        variantId: String? = null
    ) {
        startActivityWithTransition(
            activity,
            cls = PurchaseActivity::class,
            enterTransition = ActivityTransition.SlideUp,
            exitTransition = ActivityTransition.SlideDown,
            configureIntent = {
                putExtra("AGENCY_ID", currentAgencyId)
                putExtra("PRODUCT", product)
                putExtra("COUPON_CODE", couponCode)
                putExtra("SMARTCARD_ID", smartcardId)
                putExtra("TOKEN", token)
                putExtra("PURCHASE_TYPE", purchaseType)
                putExtra("VARIANT_ID", variantId)
            }
        )
    }

    /**
     * Without arguments the screen gets a null agency and DEFAULT_TAB_NETWORK false.
     */
    fun openGalroVel(activity: Activity, agencyId: String? = null, defaultTabNetwork: Boolean = false) {
        startActivityWithTransition(activity, GalroVelActivity::class, configureIntent = {
            putExtra("AGENCY_ID", agencyId)
            putExtra("DEFAULT_TAB_NETWORK", defaultTabNetwork)
        })
    }

    /** The favourite stop list; a picked favourite comes back as "selected_favourite". */
    fun openItemList(activity: Activity, items: ArrayList<*>, extraItems: List<*>, enabled: Boolean) {
        // extraItems is copied into an ArrayList because a plain List cannot be put as an extra,
        // while ArrayList is Serializable.
        startActivityWithTransition(activity, FavouriteStopListActivity::class, configureIntent = {
            putExtra("ITEMS", items)
            putExtra("EXTRA_ITEMS", ArrayList(extraItems))
            putExtra("ENABLED", enabled)
        })
    }

    fun openRouteList(activity: Activity, agencyId: String) {
        // Passing a null launcher always takes the plain start path, so the route list returns no
        // result here.
        startActivityForResultDefaults(null, activity, RouteListActivity::class, configureIntent = { putExtra("AGENCY_ID", agencyId) })
    }

    /**
     * The root link and the agency id come back through the given launcher when one is passed.
     */
    fun openCustomLink(activity: Activity, customLink: AgencyCustomLinkModel, currentAgencyId: String?, contractLauncher: ActivityResultLauncher<Intent>?) {
        startActivityForResultDefaults(
            contractLauncher,
            activity,
            CustomLinksActivity::class,
            configureIntent = {
                putExtra("ROOT_CUSTOM_LINK", customLink)
                putExtra("AGENCY_ID", currentAgencyId)
            }
        )
    }

    /**
     * Opens the same InfoPanelActivity as openPlaceInfo; the extra key "custom_location" rather
     * than "place" marks which model it shows.
     */
    fun openCustomLocation(activity: Activity, customLocation: AgencyCustomLocationModel, contractLauncher: ActivityResultLauncher<Intent>?) {
        startActivityForResultDefaults(
            contractLauncher,
            activity,
            InfoPanelActivity::class,
            configureIntent = { putExtra("custom_location", customLocation) }
        )
    }

    fun openPlaceInfo(activity: Activity, placeModel: PlaceModel, contractLauncher: ActivityResultLauncher<Intent>?) {
        startActivityForResultDefaults(
            contractLauncher,
            activity,
            InfoPanelActivity::class,
            configureIntent = { putExtra("place", placeModel) }
        )
    }

    fun openRouteInformation(activity: Activity, routeModel: TransitRouteModel) {
        startActivityWithTransition(
            activity,
            RouteInformationActivity::class,
            configureIntent = { putExtra("ROUTE", routeModel) }
        )
    }

    /** The extras DisruptionsFragment reads: the alerts, the routes they touch (may be null) and the standalone flag. */
    fun openDisruptions(activity: Activity, alerts: ArrayList<*>, routes: List<*>?, standalone: Boolean) {
        // Every element of alerts and routes must be Parcelable: the casts are unchecked and are
        // not verified here. Null routes is stored as a null list under its key.
        startActivityWithTransition(
            activity,
            DisruptionsActivity::class,
            configureIntent = {
                putExtra("key_disruptions_standalone", standalone)
                @Suppress("UNCHECKED_CAST")
                putParcelableArrayListExtra("key_disruptions_list", ArrayList(alerts as ArrayList<Parcelable>))
                @Suppress("UNCHECKED_CAST")
                putParcelableArrayListExtra("key_disruptions_routes", routes?.let { ArrayList(it as List<Parcelable>) })
            }
        )
    }

    /**
     * isFirstLaunch is stored as "key_disable_stop_selection", so a first launch opens with stop
     * selection turned off.
     */
    fun openStopCalls(
        activity: Activity,
        payload: Payload,
        stopCallsContractLauncher: ActivityResultLauncher<Intent>?,
        isFirstLaunch: Boolean
    ) {
        startActivityForResultDefaults(
            stopCallsContractLauncher,
            activity,
            StopCallsActivity::class,
            configureIntent = {
                putExtra("key_stop_calls_payload", payload)
                putExtra("key_disable_stop_selection", isFirstLaunch)
            }
        )
    }

}
