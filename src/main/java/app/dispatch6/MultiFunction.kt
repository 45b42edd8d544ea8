package app.dispatch6

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import javax.inject.Provider
import Sa.C_2
import consentcore.AgencyWithDetails
import plugin.ResultListener
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ToolbarAccess
import androidx.camera.core.impl.utils.futures.FutureCallback
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.internal.location.LocationSettingsAccess
import com.google.android.gms.tasks.TaskCompletionSource
import androidx.camera.video.VideoEncoderSessionAccess
import androidx.camera.video.internal.encoder.Encoder
import coil.disk.DiskCache
import com.google.firebase.encoders.DataEncoder
import actions.ChainActions
import android.app.Application
import android.os.RemoteException
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.b0_2
import chains.ChainState
import chains.ChainViewModel
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.account_api.model.ext.PasswordStrengthRequestModelExt
import co.zenbevo.android.lib.dvd.model.VehicleDisplayListModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodListModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import com.google.android.gms.internal.ads.T2_2
import com.google.android.gms.internal.ads.ic_2
import com.google.android.gms.internal.ads.zzaqz
import com.google.android.gms.location.LocationSettingsRequest
import com.javadocmd.simplelatlng.LatLng
import comparators.PairComparator
import configimpl.AppConfigImpl
import app.settings.featureFlags
import app.checkin.CheckOut
import app.favourites.rows.Divider100Item as DividerItem
import app.favourites.rows.NoSavedPlacesItem as EmptyItem
import app.favourites.rows.FavouriteModelItem as FavouriteItem
import app.favourites.rows.EditSavedPlacesButton as FooterItem
import app.favourites.rows.GroupHeadingItem as HeaderItem
import app.favourites.rows.KeyLocationsButtons as KeyLocationsPromptItem
import favourites.viewmodel.FavouritesPayload as FavouritesAndLocationsModel
import favourites.FavouritesLambdas
import favourites.viewmodel.FavouritesViewModel
import favouriteslist.EditedEntry
import favouriteslist.FavouritesState
import favouriteslist.StoredEntry
import favouritessync.FavouritesUpdater
import favouritessync.ReplaceAllAction
import geo.BoundingBox
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function5
import io.reactivex.rxjava3.functions.Function7
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction
import io.reactivex.rxjava3.internal.operators.completable.CompletableToSingle
import io.reactivex.rxjava3.internal.operators.single.SingleNever
import io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn
import io.reactivex.rxjava3.internal.operators.single.SingleResumeNext
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.io.StringWriter
import java.util.Optional
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import app.result.BasketResult.AlertsLoading as Synced
import app.result.BasketResult.LoadingState as Syncing
import map.state.MapFilterViewModel
import map.state.MapViewState
import app.filter2.StopFilter
import travel.ticketless.app.usecase.customLocationFilters.CustomLocationFiltersUseCase
import mapsettings.MapViewModel
import password.PasswordStrengthFunctions
import password.PasswordStrengthSource
import app.account.AccountMapper
import selection.SelectionTracker
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.susi.forced.emailVerification.EmailVerificationFragment
import app.trip.events.StartEvent
import app.trip.events.TripEvent
import app.trip.events.TripRecord
import app.trips.TripStateManager
import app.util2.DistanceCalculator
import util.Logs
import vehicles.VehicleFilter

/**
 * Shared implementation of many small callbacks; [kind] selects which one a given instance stands for.
 */
class MultiFunction : RemoteCall<Any, Any>, ResultListener, C_2, FutureCallback<Any?>, Function<Any, Any>, Predicate<Any>,
    Function5<Any, Any, Any, Any, Any, Any>, Function7<Any, Any, Any, Any, Any, Any, Any, Any>,
    OnApplyWindowInsetsListener, b0_2, MenuBuilder.Callback, T2_2 {
    /**
     * Chooses the branch that both apply(Any) and test take; every other override ignores it, so
     * one value only matters for those two methods.
     */
    @JvmField
    val kind: Int

    /**
     * The object each callback casts and works on. Its type must match the branch or method in
     * use, otherwise the cast throws ClassCastException.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so only a callback that never reads target should be built this way; a_4
     * throws IllegalStateException and onFailure throws on the null.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Builds the binder call by hand: the request is written first, then the callback made from
     * the task source as a strong binder, then a null string. The remote side reads the parcel in
     * that order, so the writes must not be reordered.
     */
    @Throws(RemoteException::class)
    override fun accept(client: Any, completion: Any) {
        val taskSource = completion as TaskCompletionSource<*>
        val gmsClient: BaseGmsClient<*> = client as com.google.android.gms.internal.location.zzdz
        val request = target as LocationSettingsRequest
        val service: com.google.android.gms.internal.location.zza = gmsClient.service as com.google.android.gms.internal.location.zzu
        val callback = LocationSettingsAccess.settingsCallback(taskSource)
        val parcel = LocationSettingsAccess.obtain(service)
        com.google.android.gms.internal.location.zzc.zzb(parcel, request)
        parcel.writeStrongBinder(callback)
        parcel.writeString(null)
        LocationSettingsAccess.transact(service, parcel, 63)
    }

    /**
     * Returns a fresh value from the provider held in target on each call.
     */
    override fun a_4(): Any? {
        val supplier = target as Provider<*>?
        if (supplier == null) {
            throw IllegalStateException()
        }
        return supplier.get()
    }

    /**
     * Each kind expects its own param and target types. For example, kind 20 needs a list of
     * favourites and a FavouriteItemModel target, while kinds 16 and 25 ignore param entirely.
     */
    override fun apply(param: Any): Any {
        when (kind) {
            6 -> {
                val favourites = param as List<*>
                val target = target as FavouritesUpdater
                // The whole stored list is replaced by param, not merged with it, so an empty list
                // clears every favourite.
                return target.store.update(ReplaceAllAction(favourites))
            }
            7 -> {
                val param = param as VehicleDisplayListModel
                val target = target as VehicleFilter
                // With no bounds set, the model is returned as it is, with no filtering.
                val zone = target.bounds.value as BoundingBox?
                return if (zone != null) {
                    val filtered = ArrayList<Any?>()
                    for (element in param.items as Iterable<*>) {
                        val v = (element as VehicleDisplayModel).position
                        val loc = LatLng(v.latitude, v.longitude)
                        val lat = loc.latitude
                        // Both latitude limits are inclusive, so a vehicle on an edge stays in the
                        // list.
                        if (lat <= zone.maxLatitude && lat >= zone.minLatitude) {
                            val lng = loc.longitude
                            // For a box that crosses the antimeridian, a negative longitude must
                            // be at most the max and a non-negative one at least the min. With min
                            // 170 and max -170, longitude 175 and -175 are kept and 0 is dropped.
                            val within = if (zone.crossesAntimeridian) {
                                (lng >= 0L || lng <= zone.maxLongitude) && (lng < 0L || lng >= zone.minLongitude)
                            } else {
                                lng <= zone.maxLongitude && lng >= zone.minLongitude
                            }
                            if (within) {
                                filtered.add(element)
                            }
                        }
                    }
                    // The copy keeps every other field of the list model; only the items change.
                    param.copy(items = filtered as List<VehicleDisplayModel>)
                } else {
                    param
                }
            }
            9 -> {
                val passwordOptional = param as Optional<*>
                // An empty Optional gives a Single that never emits or fails, so nothing
                // downstream is produced for it.
                return if (passwordOptional.isPresent) {
                    val target = target as PasswordStrengthSource
                    val passwordString = passwordOptional.get() as String
                    val accountManager = target.accountApi as AccountApiClient
                    val api = accountManager.userInfoSource
                    val requestModel = PasswordStrengthRequestModelExt(passwordString)
                    val observable = api.store.getPasswordStrength(requestModel)
                    val io = Schedulers.io()
                    // The request runs and is observed on the io scheduler. The mapped response
                    // then goes through RESUME_ON_ERROR, so a failed request is turned into a
                    // value instead of an error.
                    val mapped = observable
                        .subscribeOn(io)
                        .observeOn(io)
                        .map(AccountMapper(api))
                        .map(PasswordStrengthFunctions.MAP_RESPONSE)
                    SingleResumeNext(mapped, PasswordStrengthFunctions.RESUME_ON_ERROR)
                } else {
                    SingleNever.INSTANCE
                }
            }
            12 -> {
                val chainParam = param as Pair<*, *>
                val target = target as ChainViewModel
                // SAVING is posted before the save starts, so observers see it even if the save
                // fails right away.
                target.state.postValue(ChainState.SAVING)
                val chainIds = chainParam.first as List<*>
                val chainName = chainParam.second as String
                val completable = target.repository.saveChain(chainName, chainIds)
                val io = Schedulers.io()
                val observeCompletable = completable.subscribeOn(io).observeOn(io)
                val completionCompletable = CompletableFromAction(ChainActions(chainParam, 1, target))
                // The action from ChainActions runs only after the save completes. If the save
                // errors, that action is skipped and the error reaches the Single, which on
                // success emits the chain name.
                return CompletableAndThenCompletable(observeCompletable, completionCompletable).toSingleDefault(chainName)
            }
            14 -> {
                val paymentMethods = param as List<Pair<*, *>>
                // Pairs are ordered by PairComparator(1), then only each second element is kept.
                // The original list's links are carried over unchanged.
                val mainMethods = paymentMethods.sortedWith(PairComparator(1))
                val mainList = mainMethods.map {
                    it.second as PaymentMethodModel
                }
                val paymentMethodListModel = target as PaymentMethodListModel
                val links = paymentMethodListModel._links
                return PaymentMethodListModel(mainList, links)
            }
            16 -> {
                // Ignores param and always gives back the same location object held in target.
                return target as GPSLocationModel
            }
            19 -> {
                val updatedFavourite = param as FavouriteItemModel
                val target = target as FavouritesState
                // Entries that are neither stored nor edited are dropped. Every remaining
                // favourite whose id equals the updated one is swapped for it. With entries A(1),
                // B(2) and an update B'(2), the result is [A, B'].
                val favourites = (target.entries as Iterable<*>)
                    .mapNotNull {
                        when (it) {
                            is StoredEntry -> it.favourite
                            is EditedEntry -> it.favourite
                            else -> null
                        }
                    }
                    .toMutableList()
                    .map { f ->
                        if (f.id == updatedFavourite.id) updatedFavourite else f
                    }
                    .toList()
                return favourites
            }
            20 -> {
                val favourites = param as List<*>
                val target = target as FavouriteItemModel
                // Compares by equals, not by id, so every equal copy is removed and a changed
                // version of the same favourite stays.
                return favourites.filter {
                    (it as FavouriteItemModel) != target
                }
            }
            25 -> {
                val target = target as EmailVerificationFragment
                // The fragment's coordinator resends through the account client: true once sent,
                // false on any error.
                return target.coordinator.resendVerificationEmail()
            }
            else -> {
                // The trip store gives the record the event leads to; a null result clears the
                // trip.
                val param = param as TripEvent
                val target = target as TripStateManager
                val changeMessageIdFunction = target.tripStore
                val subject = target.currentTrip
                val newMessage = changeMessageIdFunction.recordFor(param)
                if (newMessage != null) {
                    // No current value, an empty Optional, or a record for the same trip all skip
                    // the check-out; only a switch to a different trip ends the previous one.
                    val oldMessage = subject.value as Optional<TripRecord>?
                    if (oldMessage != null) {
                        val oldMessageReferenceId = oldMessage.orElse(null)
                        if (oldMessageReferenceId != null && !oldMessageReferenceId.tripId.equals(newMessage.tripId)) {
                            // The check-out uses the location of the incoming event, not one
                            // stored with the old trip.
                            val location = param.location
                            val referenceId = oldMessageReferenceId.events as List<*>
                            // The previous trip is checked out with the token and tag of its last
                            // start, both null when it had none.
                            val subType = referenceId.lastOrNull { it is StartEvent }
                                ?.let { it as StartEvent }
                                ?.token
                            val label = referenceId.lastOrNull { it is StartEvent }
                                ?.let { it as StartEvent }
                                ?.tag
                            target.passengerEvents.handleEvent(
                                CheckOut(
                                    subType,
                                    label,
                                    location,
                                    emptyMap<Any, Any>()
                                )
                            )
                        }
                    }
                    return Optional.of(newMessage)
                }
                return Optional.empty<TripRecord>()
            }
        }
    }

    /**
     * A null result is stored as well, overwriting any earlier agency.
     */
    override fun onResult(value: AgencyWithDetails?) {
        (target as AtomicReference<AgencyWithDetails?>).set(value)
    }

    override fun apply(
        transitValue: Any,
        vehiclesValue: Any,
        vehicleRoutesValue: Any,
        trafficValue: Any,
        menuLabelsValue: Any,
        transitFiltersValue: Any,
        customFiltersValue: Any
    ): Any {
        // The arguments arrive in the order the sources were combined, which differs from the
        // constructor order below. Transit comes first here but goes fifth into MapViewState, so
        // a swap would mix up layers silently.
        val transitEnabled = transitValue as Boolean
        val vehiclesEnabled = vehiclesValue as Boolean
        val vehicleRoutesEnabled = vehicleRoutesValue as Boolean
        val trafficEnabled = trafficValue as Boolean
        val showMapMenuLabels = menuLabelsValue as Boolean
        val transitFilters = transitFiltersValue as List<StopFilter>
        val customLocationFilters = customFiltersValue as List<CustomLocationFiltersUseCase.Filter>
        val viewModel = target as MapFilterViewModel
        // The first two flags come from preferences, not from the combined sources, so changes to
        // them only show up on the next emission of a source.
        return MapViewState(
            viewModel.preferences.showVehicleOptions, viewModel.preferences.showMapFilters,
            vehiclesEnabled, vehicleRoutesEnabled, transitEnabled, trafficEnabled,
            transitFilters, customLocationFilters, showMapMenuLabels
        )
    }

    /**
     * Passes the value straight on to the target's c method.
     */
    override fun d(zzaqz: zzaqz) {
        (target as ic_2).c(zzaqz)
    }

    override fun apply(
        favouritesValue: Any,
        syncingValue: Any,
        keyLocationsValue: Any,
        locationValue: Any,
        hybridUnitsValue: Any
    ): Any {
        // The five values arrive in the order the sources were combined. The result is rebuilt in
        // full on each emission, and its row order is what the list shows.
        val favourites = favouritesValue as List<FavouriteItemModel>
        val syncing = syncingValue as Boolean
        val showKeyLocations = keyLocationsValue as Boolean
        val gpsOptional = locationValue as Optional<GPSLocationModel>
        val useHybridDistanceUnits = hybridUnitsValue as Boolean
        val currentLocation = gpsOptional.orElse(null)
        val viewModel = target as FavouritesViewModel
        val userRepository = viewModel.stopsRepository.currentSettings()
        val items = buildList<Any> {
            // Key locations show only when both the feature flag and the key-location flag are on.
            // When either is off, home and work favourites appear nowhere, since the saved section
            // below skips them too.
            if (userRepository.featureFlags.isKeyLocationsEnabled && showKeyLocations) {
                // find takes the first match, so a second home or work favourite is left out.
                val home = favourites.find { it.favourite.keyLocationType === FavouriteKeyLocationType.Home }
                val work = favourites.find { it.favourite.keyLocationType === FavouriteKeyLocationType.Work }
                // The heading is added only when at least one key location exists.
                if (home != null || work != null) {
                    val header = HeaderItem(
                        "keyLocations",
                        viewModel.getApplication<Application>().getString(2132018648),
                        viewModel.getApplication<Application>().resources.getDimensionPixelSize(2131166236)
                    )
                    add(header)
                }
                // A divider separates home from work only when both are present.
                if (home != null) {
                    add(FavouriteItem(home, null))
                    if (work != null) {
                        add(DividerItem("divider_" + work.id))
                    }
                }
                if (work != null) {
                    add(FavouriteItem(work, null))
                }
            }
            // Only favourites with no key location type go into the saved section.
            val otherFavourites = favourites.filter { it.favourite.keyLocationType == null }
            val savedHeader = HeaderItem(
                "headingSavedLocations",
                viewModel.getApplication<Application>().getString(2132018649),
                viewModel.getApplication<Application>().resources.getDimensionPixelSize(2131166236)
            )
            // This heading is added even when the section below is empty.
            add(savedHeader)

            if (otherFavourites.isNotEmpty()) {
                // A distance is formatted only when both the current location and the item's
                // location are known; otherwise the row shows null.
                for (item in otherFavourites.map { model: FavouriteItemModel ->
                    var distance: String? = null
                    val itemLocation = model.location
                    if (currentLocation != null && itemLocation != null) {
                        distance = DistanceCalculator.format(
                            currentLocation, itemLocation,
                            viewModel.distanceFormat, useHybridDistanceUnits, FavouritesLambdas(viewModel, 3)
                        )
                    }
                    FavouriteItem(model, distance)
                }) {
                    add(item)
                    // A divider follows each saved row, including the last one.
                    add(DividerItem("divider_" + item.favouriteItem.id))
                }
            } else {
                // Shown in place of saved rows when there are none, even if key locations exist.
                val emptyBanner = EmptyItem(
                    userRepository.featureFlags.isAddFavouriteHintEnabled
                )
                add(emptyBanner)
            }

            // The key locations prompt shows while fewer than two key locations are saved
            val showInlineEditBanner = userRepository.featureFlags.isKeyLocationsEnabled && showKeyLocations &&
                favourites.count { it.favourite.keyLocationType != null } < 2
            // Counts every favourite, key locations included, so a lone home favourite still makes
            // this false.
            val empty = favourites.isEmpty()

            // With one home favourite, no work and two saved favourites (flags on), the rows are:
            // header, home, saved header, A, divider, B, divider, four dividers, prompt(false,
            // true), footer.
            if (showInlineEditBanner || !empty) {
                for (i in 0..<4) {
                    add(DividerItem("divider_$i"))
                }
            }
            if (showInlineEditBanner) {
                // Each flag tells the prompt which of the two key locations is still missing.
                val noHome = favourites.none { it.favourite.keyLocationType === FavouriteKeyLocationType.Home }
                val noWork = favourites.none { it.favourite.keyLocationType === FavouriteKeyLocationType.Work }
                add(KeyLocationsPromptItem(noHome, noWork))
            }

            // The footer appears only when at least one favourite of any kind exists.
            if (!empty) {
                add(FooterItem())
            }
        }

        // An empty location Optional gives a null location in the payload.
        val temp = FavouritesAndLocationsModel(items, gpsOptional.orElse(null) as LocationModel?)
        // The syncing flag decides only the wrapper; the same rows are sent either way.
        return if (syncing) {
            Syncing(temp)
        } else {
            Synced(temp)
        }
    }

    override fun f(i: Int) {
    }

    override fun g(i: Int) {
    }

    override fun h(i: Int, f1: Float) {
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val callback = ToolbarAccess.menuBuilderCallback(target as Toolbar)
        return false
    }

    val diskSnapshot: DiskCache.Snapshot?
        get() {
            val editor = target as DiskCache.Editor
            // The commit and the cache lookup share the cache lock, so no other block locked
            // on the same cache runs between them. A missing snapshot gives null.
            return editor.commitAndOpenSnapshot()
        }

    fun toJsonString(any: Any?): String {
        // If the encoder throws IOException it is swallowed, and whatever was written before the
        // failure is returned, possibly an empty string. A null argument fails the cast before
        // encoding.
        val stringWriter = StringWriter()
        try {
            val config = target as DataEncoder
            // The encoder writes, closes and flushes its context before the writer is read.
            config.encode(any as Any, stringWriter)
        } catch (ignored: IOException) {
        }
        return stringWriter.toString()
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        val toolbar = target as Toolbar
        val menuView = ToolbarAccess.menuView(toolbar)
        // The menu is prepared again only while the overflow menu is closed, so an open overflow
        // is not rebuilt under the user.
        if (menuView == null || !menuView.isOverflowMenuShowing) {
            ToolbarAccess.menuHostHelper(toolbar).onPrepareMenu(menu)
        }
        // The toolbar's callback, when set, is told of the change after the menu is prepared.
        val callback = ToolbarAccess.menuBuilderCallback(toolbar)
        callback?.onMenuModeChange(menu)
    }

    fun getComponent(type: Class<*>): Zf.j_2? {
        // Gives null when no component is registered for the class.
        return (target as Map<Class<*>?, Zf.j_2>).get(type)
    }

    /**
     * Hides the view while it is still attached, then resets the animator to its first state.
     */
    fun hideAndReset(view: View) {
        // A detached view keeps its visibility, but the animator is reset either way.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        val fadeResizeAnimator = target as Yb.g_2
        fadeResizeAnimator.a(0)
    }

    override fun onSuccess(o: Any?) {
        val result = o as Encoder?
    }

    /**
     * Returns false to drop an emission and true to let it through.
     */
    override fun test(param: Any): Boolean {
        when (kind) {
            8 -> {
                val viewModel = target as MapViewModel
                val userRepository = viewModel.appConfig as AppConfigImpl
                // Ignores param and reads the flag on each call, so a flag change applies to the
                // next item.
                return userRepository.featureFlags.isVehicleUpdatesEnabled
            }
            else -> {
                val param = param as Pair<*, *>
                val tracker = target as SelectionTracker
                // An emission is dropped only when its key and item both match the tracked ones
                // and no forced update is pending. With key K and item X tracked, (K, X) is
                // dropped while (K, Y) or (L, X) passes.
                if (tracker.currentKey == param.first) {
                    val selected = param.second as Optional<*>
                    if (tracker.currentItem == selected.orElse(null) && !tracker.forceUpdate) {
                        return false
                    }
                }
                return true
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottomInsets = insets.getInsets(7)
        val activity = target as MainActivity
        val bottomBar = activity.binding.bottomBar
        // The bottom inset becomes both the bottom bar's padding and the content's bottom margin.
        // The other padding sides are kept.
        bottomBar.setPadding(bottomBar.paddingLeft, bottomBar.paddingTop, bottomBar.paddingRight, bottomInsets.bottom)
        val content = activity.binding.content
        val params = content.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = bottomInsets.bottom
        // The layout params are set again so the new margin takes effect.
        content.layoutParams = params
        activity.applyWindowInsets(insets)
        // The activity gets the full insets first, then the view's own default handling runs and
        // its result is returned.
        return ViewCompat.onApplyWindowInsets(view, insets)
    }

    override fun onFailure(error: Throwable) {
        // The failure is logged before the session is ended, and target must not be null here.
        Logs.error("VideoEncoderSession", "VideoEncoder configuration failed.", error)
        VideoEncoderSessionAccess.terminateNow(target!!)
    }
}
