// coil's and Stripe's internal classes are reached directly
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package settings

import agency.AgencyCustomLocationData
import vehicles.VehicleRepository
import app.main.handlers.CustomLinkLogger
import android.content.Context
import android.view.MotionEvent
import android.webkit.URLUtil
import androidx.compose.runtime.MutableIntState
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.Navigation
import androidx.activity.OnBackPressedCallback
import remoteconfig.bods.BodsConfigHolder
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel
import co.zenbevo.android.lib.agencies_api.PresenceKind
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.networking.error.NetworkErrorException
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.stripe.android.StripePaymentController
import com.stripe.android.core.networking.AnalyticsRequestV2Storage
import com.stripe.android.view.AuthActivityStarterHost
import app.config2.ClientConfigSource
import app.dialog.DialogManagerImpl
import app.dialog.base.DialogHost
import app.dialog.base.EmailVerificationDialogs
import app.functions.DisruptionsViewState
import app.ui.wiring.StopMapper as LocationConversions
import gift.GiftResult
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException
import java.util.Optional
import agency.links.CustomLinksViewModel
import app.map.marker.LocationMapPresenter
import app.infopanel.AgencyCustomItem
import app.infopanel.LocationItem
import map.state.MapFilterViewModel
import map.state.MapViewState
import com.google.maps.android.compose.MapApplier
import com.google.maps.android.compose.MarkerNode
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.GoogleMap
import maps.setCameraListeners
import maps.setMapClickListener
import maps.setMarkerListeners
import app.di.modules.ModuleLambda
import app.di3.SusiNavigator as SusiNavigatorImpl
import org.json.JSONObject
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.module.dsl.DefinitionOptions
import org.koin.core.module.dsl.singleOf
import tracking.AnalyticsContext
import results.Outcome
import sensors.MapItem
import vehicle.display.VehicleSessionLifecycle
import app.store.StoreRegistry
import bundle.BundleWrapper
import travel.ticketless.app.activities.BaseTicketlessActivity
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.customLinks.CustomLinksActivity
import travel.ticketless.app.activities.disruptions.DisruptionsViewModel
import travel.ticketless.app.activities.infoPanel.InfoPanelActivity
import travel.ticketless.app.activities.purchase.PurchaseActivity
import travel.ticketless.app.activities.susi.common.SusiActivity
import travel.ticketless.app.activities.susi.forced.ForcedSusiActivity
import travel.ticketless.app.ui.dialog.PopoutDialogFragment
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import app.trip.events.TripRecord
import app.trip.events.TripEventConverter as TripRecordSerializer
import app.trips.TripStateManager
import ui.DrawableBitmaps
import androidx.compose.ui.unit.IntSize
import users.LoadResult
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import util.IconResolver
import app.util2.IntentLauncher
import app.util2.UrlHelper
import vehicles.VehicleActivityCache
import vehicles.VehicleActivityMapper

/** Shared callback whose behaviour is selected by [branch] and which acts on [target]. */
class ActionDispatcher(val branch: Int, val target: Any?) : (Any?) -> Any? {

    /**
     * Fixes the branch at 10 and casts the host to BaseTicketlessFragment when the object is
     * built, so a host of any other type fails at construction rather than at invocation. Branch
     * 10 later casts the same object back to DialogHost.
     */
    constructor(host: DialogHost) : this(10, host as BaseTicketlessFragment)

    /**
     * The suppression covers the unchecked generic casts that branches 5, 18 and 23 make on
     * Outcome, Pair and Optional.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // The branch is fixed at construction, and each call runs exactly one case. Each case
        // casts both p1 and target to the types it expects, so a mismatched pair throws
        // ClassCastException. Cases 1, 2, 27 and 28 and the else case return a computed value, and
        // the rest return Unit. Any branch value not listed, including a negative one, falls
        // through to the else case.
        when (branch) {
            0 -> {
                // postValue hands the state to the main thread, so this case can be called from a
                // background thread.
                val input = p1 as ViewState
                (this.target as SettingsViewModel).liveData.postValue(input)
                return Unit
            }
            1 -> {
                val input = p1 as Marker
                // Scans the applier's decorations in order and returns the first MarkerNode that
                // wraps this exact marker, or null if none matches.
                return LibraryLambdas.decorations(this.target as MapApplier).firstOrNull { it is MarkerNode && it.marker == input }
            }
            2 -> {
                val item = p1 as LocationItem
                // Only agency custom items produce panel data, and every other LocationItem yields
                // null. The flag for custom link items comes from the client config reached
                // through the repository's settings provider, so that provider must be a
                // ClientConfigSource.
                return if (item is AgencyCustomItem) {
                    val model = item.model
                    AgencyCustomLocationData(
                        name = model.name,
                        mainIconUrl = model.customIconId,
                        agencyImageUrl = model.icon?.iconKey,
                        hasCustomLinkItems = ((this.target as VehicleRepository).appSettingsProvider as ClientConfigSource).client.isPanelLinksEnabled()
                    )
                } else null
            }
            3 -> {
                // Registers three singletons in the given module. The holder is captured by the
                // lambda, so every lookup returns that same instance.
                val input = p1 as Module
                val callback = this.target as BodsConfigHolder

                input.single<BodsConfigHolder>(definition = { callback })
                // The cache is created on first resolution and reused afterwards. singleOf
                // resolves the mapper's constructor parameters from the container.
                input.single<VehicleActivityCache>(definition = { VehicleActivityCache() })
                input.singleOf(::VehicleActivityMapper)

                return Unit
            }
            4 -> {
                val model = p1 as AgencyCustomLinkModel
                val activity = this.target as CustomLinksActivity

                // A link with a non-empty list of children opens the popup. Null and empty lists
                // both count as having no children. In every path, including the popup, the tap is
                // logged afterwards with the custom_link_item_tapped event.
                val subLinks = model.children as Collection<*>?
                if (subLinks != null && subLinks.isNotEmpty()) {
                    // Show popup to display sublinks
                    activity.showLink(model, false)
                } else {
                    val presence = model.value
                    // Email, telephone and SMS links replace a null value with an empty string and
                    // always finish the activity. A web page link opens only when the value is
                    // present but still finishes.
                    when (model.type) {
                        PresenceKind.Email -> {
                            IntentLauncher.sendEmail(activity, presence ?: "", "", "")
                            activity.finish()
                        }
                        PresenceKind.Telephone -> {
                            IntentLauncher.dialPhoneNumber(activity, presence ?: "")
                            activity.finish()
                        }
                        PresenceKind.SMS -> {
                            IntentLauncher.sendSms(activity, presence ?: "")
                            activity.finish()
                        }
                        PresenceKind.WebPage -> {
                            if (presence != null) {
                                UrlHelper.openUrl(activity.injectedService.value, presence, activity)
                            }
                            activity.finish()
                        }
                        else -> {
                            // Any other link type acts only on a value that passes URLUtil's URL
                            // check. Only then does the activity finish, so an invalid or null
                            // value leaves the screen open and only the tap is logged.
                            if (presence != null && URLUtil.isValidUrl(presence)) {
                                IntentLauncher.openUrl(activity, presence)
                                activity.finish()
                            }
                        }
                    }
                }

                (activity.analytics as AnalyticsContext).log(CustomLinkLogger(model, 2), "custom_link_item_tapped")
                return Unit
            }
            5 -> {
                val outcome = p1 as Outcome<List<AgencyCustomLinkModel>>
                // An outcome without a value emits nothing. Subscribers of customLinks then keep
                // the last list they received.
                val value = outcome.value
                if (value != null) {
                    (this.target as CustomLinksViewModel).customLinks.onNext(value)
                }
                return Unit
            }
            6 -> {
                // The event's contents are not read: any motion event delivered here dismisses the
                // popout.
                val e = p1 as MotionEvent

                (this.target as PopoutDialogFragment).dismiss()
                return Unit
            }
            7 -> {
                val state = p1 as DisruptionsViewState
                (this.target as DisruptionsViewModel).liveData.postValue(state)
                return Unit
            }
            8 -> {
                // Replaces the mapper's whole vehicle map with the given map; nothing is merged.
                val map = p1 as Map<*, *>
                (this.target as VehicleActivityMapper).vehicleMap = map
                return Unit
            }
            9 -> {
                // The unit input carries no data. Reading value on the lazy repository creates it
                // on first use, then registration navigation starts.
                val q = p1 as Unit
                (this.target as SusiActivity).lazyRepository.value.navigateToRegistration()
                return Unit
            }
            10 -> {
                // The throwable is passed on unchanged as the error to show.
                val error = p1 as Throwable
                EmailVerificationDialogs.showError(this.target as DialogHost, error)
                return Unit
            }
            11 -> {
                // There are three outcomes. If the load succeeded and needs verification, all
                // dialogs are closed. If it succeeded without needing verification, an error
                // dialog or a failure dialog is shown. If it failed, a generic error is shown.
                // Loading is cleared afterwards in every case.
                val result = p1 as LoadResult
                val dialogHost = this.target as DialogHost
                if (result.isSuccess) {
                    if (result.requiresVerification) {
                        dialogHost.hideDialog()
                        // Passing null to dismissDialogs is how this case closes the presenter's
                        // dialogs after hiding the host's own dialog.
                        dialogHost.presenter.dismissDialogs(null)
                    } else {
                        // While the host's dialog is visible, the error dialog is keyed by the
                        // host's tag. For example, the tag verify gives the key
                        // verify:dialog:email_verification_error, so each host has its own dialog
                        // entry.
                        if (dialogHost.isShowing) {
                            (dialogHost.presenter as DialogManagerImpl).showDialog(DialogKind.Error(
                                "${dialogHost.dialogTag}:dialog:email_verification_error",
                                dialogHost.getString(2132018172),
                                DialogAction(DialogResponse.Button1, dialogHost.getString(2132018173)),
                            ))
                        } else {
                            // With no dialog showing, the failure path is used instead, with false
                            // as its flag.
                            EmailVerificationDialogs.showFailure(dialogHost, false)
                        }
                    }
                } else {
                    // A failed load shows the error dialog with no throwable attached.
                    EmailVerificationDialogs.showError(dialogHost, null)
                }
                // Runs after every path, so the loading indicator never stays on after a result.
                dialogHost.setLoading(false)
                return Unit
            }
            12 -> {
                val extras = p1 as BundleWrapper
                // The error comes from the captured gift result, not from the bundle. The bundle
                // is only written to.
                val error = (this.target as GiftResult).error

                // Maps an error to a short code. A connection failure gives network. A server
                // response whose code starts with S_ gives that code unchanged, for example S_42
                // stays S_42. An E_5 code, a missing response or code, any other type, or null all
                // give unknown.
                fun getErrorCode(error: Throwable?): String {
                    if (error is NetworkErrorException.Connection) return "network"
                    if (error is NetworkErrorException.Response) {
                        val serverError = error.response
                        val serverCode = serverError?.code
                        if (serverCode?.startsWith("S_") == true) return serverCode
                    }
                    return "unknown"
                }

                // Stores the code under the key error. Writing under the same key again replaces
                // the earlier code.
                extras.putString("error", getErrorCode(error))
                return Unit
            }
            13 -> {
                val state = p1 as MapViewState
                (this.target as MapFilterViewModel).viewState.postValue(state)
                return Unit
            }
            14 -> {
                // The orchestrator is wired as click listener, info window adapter, marker
                // listener and camera listener. All map interaction events therefore reach that
                // one object.
                val wrapper = p1 as GoogleMap
                val orch = this.target as GoogleMapOrchestrator

                wrapper.setMapClickListener(orch)
                wrapper.setInfoWindowAdapter(orch)
                wrapper.setMarkerListeners(orch)
                wrapper.setCameraListeners(orch)
                return Unit
            }
            15 -> {
                // The whole outcome is emitted, success or failure, so subscribers must inspect it
                // themselves.
                val outcome = p1 as Outcome<*>
                (this.target as VehicleSessionLifecycle).state.onNext(outcome)
                return Unit
            }
            16 -> {
                val e = p1 as IOException

                // Forwards the IOException with the disk cache to the library's journal error
                // handler.
                LibraryLambdas.journalError(this.target as coil.disk.DiskLruCache, e)
                return Unit
            }
            17 -> {
                // The throwable's contents are not shown. Every error produces the same fixed-key
                // dialog through the activity's fragment host, which must be a DialogManagerImpl.
                val error = p1 as Throwable
                val activity = this.target as InfoPanelActivity
                (activity.fragmentHost as DialogManagerImpl).showDialog(DialogKind.Error(
                    "dialog:rti_error",
                    activity.getString(2132018627),
                    DialogAction(DialogResponse.Button1, activity.getString(2132017542)),
                ))
                return Unit
            }
            18 -> {
                val input = p1 as Pair<GPSLocationModel, Optional<MapItem>>
                val presenter = this.target as LocationMapPresenter
                // The new fix is stored before the camera reset, so resetCamera can use it.
                val location = input.first
                presenter.lastKnownPos = location
                // The flag is one-shot. It is cleared before resetting, so only the first fix
                // after it was set moves the camera.
                if (presenter.resetCameraOnLocationUpdate) {
                    presenter.resetCameraOnLocationUpdate = false
                    presenter.resetCamera()
                }
                val optional = input.second
                // An empty Optional clears the heading. A present map item's bearing then
                // overrides the fix's own bearing for the heading marker.
                presenter.heading = optional.orElse(null)
                val bearing = optional.orElse(null)?.bearing
                val context = presenter.context

                var headingMarker = presenter.headingMarker
                // Markers are created lazily and only when a map exists. If the map is still null,
                // creation is tried again on the next update. They start at 0,0 and get their real
                // position right below.
                if (headingMarker == null) {
                    val map = presenter.map
                    if (map != null) {
                        val options = MarkerOptions()
                        options.position(LatLng(0.0, 0.0))
                        options.anchor(0.5f, 0.5f)
                        // The heading marker sits at z-index 1, under the location marker at 2, so
                        // the dot is drawn over the arrow.
                        options.zIndex(1.0f)
                        val drawable = IconResolver.loadDrawable(2131231277, context)
                        // A missing drawable gives a null icon instead of failing.
                        options.icon(if (drawable != null) BitmapDescriptorFactory.fromBitmap(DrawableBitmaps.toBitmap(drawable)) else null)
                        headingMarker = map.addMarker(options)
                        // The marker is cached only when the map returned one, so a null result is
                        // retried on the next fix.
                        if (headingMarker != null) {
                            presenter.headingMarker = headingMarker
                        }
                    }
                }
                if (headingMarker != null) {
                    headingMarker.setPosition(LocationConversions.toLatLng(location))
                    // For example, a map item bearing of 90 rotates the arrow to 90 whatever the
                    // fix says. With no map item, the fix's bearing, a double, is converted to
                    // float.
                    headingMarker.setRotation(bearing ?: location.bearing.toFloat())
                    // A stale fix keeps the marker in place but hides it.
                    headingMarker.setVisible(!presenter.isStaleLocation(location))
                }

                var locationMarker = presenter.locationMarker
                if (locationMarker == null) {
                    val map = presenter.map
                    if (map != null) {
                        val options = MarkerOptions()
                        options.position(LatLng(0.0, 0.0))
                        options.anchor(0.5f, 0.5f)
                        // No icon is set here. The tag check below supplies one on the first
                        // update, because a new marker's tag is null and never equals a Boolean.
                        options.zIndex(2.0f)
                        locationMarker = map.addMarker(options)
                        if (locationMarker != null) {
                            presenter.locationMarker = locationMarker
                        }
                    }
                }
                if (locationMarker != null) {
                    locationMarker.setPosition(LocationConversions.toLatLng(location))
                    val stale = presenter.isStaleLocation(location)
                    // The marker tag remembers which icon is currently shown
                    if (locationMarker.getTag() != stale) {
                        // Each icon descriptor is built once and cached on the presenter. A
                        // missing drawable leaves the cache null, so loading is tried again on the
                        // next swap.
                        val icon = when (stale) {
                            true -> presenter.staleIcon ?: run {
                                val drawable = IconResolver.loadDrawable(2131231278, context)
                                val bitmap = if (drawable != null) DrawableBitmaps.toBitmap(drawable) else null
                                val created = if (bitmap != null) BitmapDescriptorFactory.fromBitmap(bitmap) else null
                                presenter.staleIcon = created
                                created
                            }
                            false -> presenter.activeIcon ?: run {
                                val drawable = IconResolver.loadDrawable(2131231276, context)
                                val bitmap = if (drawable != null) DrawableBitmaps.toBitmap(drawable) else null
                                val created = if (bitmap != null) BitmapDescriptorFactory.fromBitmap(bitmap) else null
                                presenter.activeIcon = created
                                created
                            }
                        }
                        // The icon and tag change together, so the tag keeps matching the icon
                        // shown and later fixes with the same staleness skip the swap.
                        locationMarker.setIcon(icon)
                        locationMarker.setTag(stale)
                    }
                }

                var circle = presenter.accuracyCircle
                if (circle == null) {
                    val map = presenter.map
                    if (map != null) {
                        val options = CircleOptions()
                        options.center(LatLng(0.0, 0.0))
                        options.radius(0.0)
                        // The stroke width comes from the presenter's int state, and the stroke
                        // and fill colours come from the context's colour resources.
                        options.strokeWidth(presenter.strokeWidth.value.toFloat())
                        options.strokeColor(context.getColor(2131100264))
                        options.fillColor(context.getColor(2131100263))
                        // The options are parcelled into the map delegate's request; the reply
                        // carries the binder of the new circle. A RemoteException comes back as
                        // RuntimeRemoteException.
                        circle = map.addCircle(options)
                        // Stored only when a map existed. Otherwise circle stays null, nothing is
                        // drawn, and the next update tries again.
                        presenter.accuracyCircle = circle
                    }
                }
                if (circle != null) {
                    // Each setter is one call to the circle's delegate; a RemoteException comes back
                    // as RuntimeRemoteException.
                    circle.center = LocationConversions.toLatLng(location)
                    // The radius is clamped at zero, so a negative accuracy of -3 gives 0 and a
                    // reading of 12.5 gives a 12.5 m circle.
                    circle.radius = Math.max(0.0, location.accuracy)
                    // A stale fix hides the circle, as it hides the heading marker.
                    circle.isVisible = !presenter.isStaleLocation(location)
                }
                return Unit
            }
            19 -> {
                // The height: the lower 32 bits of the packed size
                val input = (p1 as IntSize).height
                (this.target as MutableIntState).intValue = input
                return Unit
            }
            20 -> {
                val q = p1 as Unit
                val activity = this.target as ForcedSusiActivity
                // If the current destination is a particular one, this goes up one level.
                // Otherwise it pops back to another fixed destination, keeping that destination on
                // the stack, through the navigator's activity.
                val destination = Navigation.findNavController(activity, 2131362751).currentDestination
                if (destination != null && destination.id == 2131362395) {
                    Navigation.findNavController(activity, 2131362751).navigateUp()
                } else {
                    // The navigator must be a SusiNavigatorImpl. Its activity is searched for the
                    // same nav host view id as above.
                    Navigation.findNavController((activity.navigator.value as SusiNavigatorImpl).activity, 2131362751)
                        .popBackStack(2131363473, false)
                }
                return Unit
            }
            21 -> {
                val scope = p1 as OnBackPressedCallback
                val activity: BaseTicketlessActivity = this.target as PurchaseActivity
                // Back finishes the activity on one particular destination. Elsewhere it pops one
                // entry, and it finishes only when popBackStack reports nothing was popped.
                val destination = Navigation.findNavController(activity, 2131362749).currentDestination
                if (destination != null && destination.id == 2131362876) {
                    activity.finish()
                } else if (!Navigation.findNavController(activity, 2131362749).popBackStack()) {
                    activity.finish()
                }
                return Unit
            }
            22 -> {
                val scope = p1 as OnBackPressedCallback
                (this.target as FragmentActivity).finish()
                return Unit
            }
            23 -> {
                // The trip is saved before it is emitted, so subscribers reading the user store
                // see the new trip. An empty Optional stores null under CURRENT_TRIP.
                val tripRef = p1 as Optional<TripRecord>
                val manager = this.target as TripStateManager
                (manager.fareStore as StoreRegistry).getStore(StoreType.USER)
                    .put("CURRENT_TRIP", tripRef.orElse(null), TripRecordSerializer)
                manager.currentTrip.onNext(tripRef)
                return Unit
            }
            24 -> {
                val error = p1 as Throwable

                (this.target as Disposable).dispose()
                return Unit
            }
            25 -> {
                val t = p1 as FragmentTransaction
                (this.target as () -> Any?).invoke()
                return Unit
            }
            26 -> {
                val context = p1 as Context
                // Builds the email client error dialog from the given context's strings, with a
                // Cancel response, and shows it through the captured manager.
                val error = DialogKind.Error(
                    "dialog:email_client_error",
                    context.getString(2132017777),
                    DialogAction(DialogResponse.Cancel, context.getString(2132017542)),
                )
                (this.target as DialogManagerImpl).showDialog(error)
                return Unit
            }
            27 -> {
                // Returns whatever the library helper builds from the payment controller and the
                // host.
                return LibraryLambdas.paymentRelayStarter(this.target as StripePaymentController, p1 as AuthActivityStarterHost)
            }
            28 -> {
                // Returns the helper's result for the given key of the captured JSON object.
                return LibraryLambdas.extraField(this.target as JSONObject, p1 as String)
            }
            else -> {
                // Handles branch 29 and every other value not listed above, so a wrong branch
                // fails here with ClassCastException rather than being ignored.
                return LibraryLambdas.analyticsStorage(this.target as AnalyticsRequestV2Storage, p1 as Context)
            }
        }
    }
}
