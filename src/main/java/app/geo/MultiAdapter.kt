// datastore's corruption handler and the collection map's slots are internal to their libraries
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.geo

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import android.graphics.Typeface
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import android.webkit.WebView
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Preconditions
import androidx.webkit.internal.WebViewProviderFactory
import androidx.camera.core.impl.utils.futures.FutureAccess
import app.maps.MapClusterHost
import co.zenbevo.android.lib.json_utx.DefaultJson
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import co.zenbevo.android.lib.transit_api.model.room.TransitIconModelRoom
import co.zenbevo.android.lib.transit_api.model.room.TransitStopCustomLinkModelRoom
import co.zenbevo.android.lib.ui.color.CompositeColor
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory
import com.google.android.material.internal.CollapsingTextHelper
import com.google.android.material.resources.CancelableFontCallback
import com.google.firebase.crashlytics.internal.common.CrashlyticsAccess
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import com.google.android.gms.internal.appset.b_2 as LocalAppSetIdClient
import app.common.Dispatcher
import app.config2.ClientConfigSource
import E8.DefinitionLambda
import app.common.TypedDelegate
import app.ui.adapters.FlexButtonViewHolder
import app.icons.IconShape
import app.icons.IconSpec
import app.infopanel.InfoPanelViewModel
import app.infopanel.ListItem
import app.infopanel.MapViewModelCallbacks
import infopanel.PendingItem
import app.infopanel.PlaceData
import infopanel.ReadyItem
import app.infopanel.StopSelection
import io.reactivex.rxjava3.core.Observable
import kotlinx.serialization.builtins.nullable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableNever
import java.lang.reflect.Type
import java.util.Date
import java.util.Optional
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import app.auth.di.KoinDefinitions
import agency.links.CustomLinkViewHolder
import app.agency.AgencyUtils
import app.logging.LogMessage
import app.logging.Logger2
import mapmarker.MapItem
import ordering.SelectorComparator
import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface
import org.chromium.support_lib_boundary.ServiceWorkerControllerBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.TracingControllerBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import app.ticket.display.placeIconRes
import app.alerts.ui.ClassUtils
import app.result.BasketResult.ErrorState
import app.result.Outcome
import retrofit2.CallAdapter
import retrofit2.HttpException
import app.transit.model.TransitStopModelRoomView
import app.routelist.RouteListMapper
import app.transit.stops.StopListSync
import app.transit.stops.TransitStopRepository
import timing.SessionClock
import app.sessions.StopCallIndexMapper
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment
import travel.ticketless.app.activities.routeList.RouteListViewModel
import travel.ticketless.app.activities.galroVel.GalroVelViewModel
import travel.ticketless.app.utils.tickets.notifications.TicketlessTicketNotificationWorker
import app.util2.ClockAndCurveUtils
import app.util2.DistanceCalculator
import app.util2.PollingTimer

/**
 * Each instance plays one role chosen by type, and delegate holds the object that role works on.
 * Most methods cast delegate to the one class they need, so calling a method meant for another
 * role throws ClassCastException. apply(Any) and attachCompleter are the only methods that branch
 * on type; every other override uses delegate the same way for all types.
 */
public class MultiAdapter(public val type: Int, public var delegate: Any?) : Function<Any, Any>, WebViewProviderFactory, CallAdapter<Any?, Any?>, retrofit2.Callback<Any?>, retrofit2.Converter<Any?, Any?>, CorruptionHandler<Any?>, CallbackToFutureAdapter.Resolver<Any?>, Continuation<Any?, Any?>, CancelableFontCallback.ApplyFont, javax.inject.Provider<Any>, GoogleMap.OnMarkerClickListener {

    /**
     * This constructor runs after the primary one has set delegate to null and then replaces it.
     * The scope methods (addScope, removeFromScope, removeScope) cast delegate to
     * MutableScatterMap, while decodeIcon and SerializerFactory cast it to Json.
     */
    public constructor(type: Int) : this(type, null) {
        // Type 25 uses the shared default JSON instance. Every other type gets a fresh MutableScatterMap,
        // which the scope methods require.
        when (type) {
            25 -> delegate = DefaultJson
            else -> {
                val emptyGroup = androidx.collection.EmptyGroup
                delegate = MutableScatterMap<Any?, Any?>()
            }
        }
    }

    /**
     * Type is fixed at 7, and the lambda is stored for handleCorruption, which calls it with the
     * exception.
     */
    public constructor(produceNewData: (CorruptionException) -> Any?) : this(7, produceNewData)

    /** Type 14 wraps the permission request launcher a fragment registered (LocationManager.requestPermissions). */
    @Suppress("UNCHECKED_CAST")
    public val launcher: ActivityResultLauncher<Array<String>>
        get() = delegate as ActivityResultLauncher<Array<String>>

    /**
     * Asks the wrapped factory for a WebView provider and casts the returned handler into a typed
     * WebViewProviderBoundaryInterface.
     */
    override fun createWebView(ud: WebView): WebViewProviderBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface::class.java, (this.delegate as WebViewProviderFactoryBoundaryInterface).createWebView(ud)) as WebViewProviderBoundaryInterface
    }

    override fun apply(o: Any): Any {
        // Each branch casts o to the one class it expects, so the wrong input for the current type
        // throws ClassCastException.
        when (this.type) {
            0 -> {
                val outcome = o as Outcome<*>
                val model = outcome.value as TicketListModel?
                if (model != null) {
                    val tickets = model.tickets
                    if (tickets != null) {
                        // Picks the first ticket whose id equals the worker's ticket_id input. The
                        // input is read again for every ticket that is compared.
                        val ticket = tickets.firstOrNull {
                            (it as TicketModel).ticketId == (this.delegate as TicketlessTicketNotificationWorker).inputData.getString("ticket_id")
                        } as TicketModel?
                        if (ticket != null) {
                            return Observable.just(ticket)
                        }
                    }
                }
                // A missing model, a missing ticket list or no matching ticket gives an Observable
                // that never emits and never terminates, so a subscriber gets neither an item nor
                // an error.
                return ObservableNever.INSTANCE
            }

            10 -> {
                val data = o as ListItem
                val single: Single<*>
                if (data is ReadyItem) {
                    single = Single.just(data)
                } else {
                    // Only the two kinds of ListItem are handled, and anything else throws
                    // NoWhenBranchMatchedException.
                    if (data !is PendingItem) {
                        throw NoWhenBranchMatchedException()
                    }
                    val fragment = this.delegate as InfoPanelContentFragment
                    val observable = fragment.updates.observe() as Observable<Any?>
                    // firstOrError takes the fragment's next update, or fails with
                    // NoSuchElementException if the stream completes empty. The pending item and
                    // the fragment then build the Single through flatMap.
                    single = observable.firstOrError().flatMap(E1_2(data, 12, fragment) as Function<Any?, Single<Any>>)
                }
                return single
            }

            11 -> {
                val data = o as PlaceData
                // Both place and isFavourite must already be loaded. Either one being null throws
                // IllegalStateException, so no partial selection is built.
                val place = data.place ?: throw IllegalStateException("Required value was null.")
                val isFavourite: Boolean = data.isFavourite ?: throw IllegalStateException("Required value was null.")
                val icon = IconSpec(IconShape.CIRCLE, CompositeColor.Resource(2131100683), null, null, place.placeIconRes)
                // A custom name set by the user takes precedence over the place's own name.
                val title = data.customName ?: place.name
                val useHybridUnits = data.useHybridDistanceUnits
                val location = place.location
                val viewModel = this.delegate as InfoPanelViewModel
                val userLocation = data.userLocation
                // Without a user location, both distance strings are null. With one, the same
                // distance is formatted twice, and the two calls differ only in their last
                // argument.
                val distance = if (userLocation != null) DistanceCalculator.format(userLocation, location, viewModel.featureFlags, useHybridUnits, DefinitionLambda(10)) else null
                val detailedDistance = if (userLocation != null) DistanceCalculator.format(userLocation, location, viewModel.featureFlags, useHybridUnits, MapViewModelCallbacks(viewModel, 9)) else null
                // The view model's config must be a ClientConfigSource, and any other
                // implementation throws ClassCastException.
                val enabled = (viewModel.appConfig as ClientConfigSource).client.isDirectionsEnabled()
                return StopSelection(place.id, title, icon, isFavourite, distance, detailedDistance, enabled, place.description)
            }

            12 -> {
                val query = o as String
                val routeListViewModel = this.delegate as RouteListViewModel
                // distinctUntilChanged keeps a repeated identical filter from restarting the
                // query. switchMap drops the search for an older filter as soon as a new filter
                // arrives.
                return routeListViewModel.agencyFilter.distinctUntilChanged().switchMap(TypedDelegate(routeListViewModel, 13, query) as Function<Any, Observable<Any>>).map(RouteListMapper(routeListViewModel, 0))
            }

            15 -> {
                val sessionState = o as Outcome<*>
                val period = 10L
                // The first delay is 10 minus the start's epoch second modulo 10. A start second
                // ending in 3 gives a 7 s first delay and then a tick every 10 s. A start on a
                // multiple of 10 gives a full 10 s first delay.
                val ticks = PollingTimer.interval(period - ClockAndCurveUtils.toZonedDateTime((this.delegate as SessionClock).startedAt).toEpochSecond() % period, 10L, TimeUnit.SECONDS)
                    .map(StopCallIndexMapper(sessionState, 0))
                // The current state is emitted at once, and each tick adds a value mapped from
                // that same state.
                return Observable.merge(Observable.just(sessionState), ticks)
            }

            17 -> {
                return (this.delegate as FlexButtonViewHolder).item
            }

            18 -> {
                val query = o as String
                val galroVelViewModel = this.delegate as GalroVelViewModel
                // Works the same way as type 12: repeated filters are ignored and a newer filter
                // replaces the running search. No mapping step follows.
                return galroVelViewModel.routeFilter.distinctUntilChanged().switchMap(TypedDelegate(galroVelViewModel, 14, query) as Function<Any, Observable<Any>>)
            }

            20 -> {
                val list = o as List<Any?>
                // sortedWith returns a new list in stable order, so the input list is left
                // unchanged.
                return list.sortedWith(SelectorComparator(4, KoinDefinitions(15)) as Comparator<Any?>)
            }

            21 -> {
                val throwable = o as Throwable
                // The log tag is the class of the StopListSync delegate.
                val tag = ClassUtils.javaClassOf(this.delegate as StopListSync)
                val level = LogLevel.DEBUG
                // The stack trace is captured and the message formatted only when debug logging is
                // enabled.
                if (Logger2.isEnabled(level)) {
                    val stackTrace = AgencyUtils.currentStackTrace("stackTrace")
                    // The caller's frame sits at index 4; shorter traces fall back to their last frame
                    val element: StackTraceElement? = when {
                        stackTrace.isEmpty() -> null
                        stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                        else -> stackTrace[4]
                    }
                    // If formatError returns null, the text "null" is logged instead.
                    val message = AgencyUtils.formatError("=== Markers store error -> ", throwable)?.toString() ?: "null"
                    Logger2.log(LogMessage(message, level, Date(), Thread.currentThread().id, Thread.currentThread().name, null, null, tag, element?.methodName ?: "n/a", element?.lineNumber ?: -1))
                }
                // The throwable becomes an ErrorState value, so the stream continues with a value
                // instead of terminating with an error.
                return Single.just(ErrorState(null, throwable))
            }

            22 -> {
                val model = o as TransitStopListModel
                // The same model is emitted once the save completes, and a failed save becomes the
                // Single's error.
                return ((this.delegate as TransitStopRepository).store as ZenbeVoTransitRoomStore).saveStops(model, null).toSingleDefault(model)
            }

            26 -> {
                val list = o as List<*>
                // toStopModel is called inside the store's scope, hence the with block. The
                // results keep the order of the input list.
                return list.map { with(this.delegate as ZenbeVoTransitRoomStore) { (it as TransitStopModelRoomView).toStopModel() } }
            }

            27 -> {
                val model = o as TransitStopListModel
                // Ids of the stops that are not already in the known list
                return (model.stops as Iterable<TransitStopModel>)
                    .filter { stop -> ((this.delegate as TransitStopListModel).stops as Iterable<TransitStopModel>).none { it.primaryCode == stop.primaryCode } }
                    .map { it.primaryCode }
            }

            else -> {
                // Any type without a branch above lands here and ignores o.
                return (this.delegate as CustomLinkViewHolder).link
            }
        }
    }

    override suspend fun handleCorruption(e1: CorruptionException): Any? {
        // The lambda's return value becomes the replacement data, and an exception thrown by the
        // lambda propagates to the caller.
        return (this.delegate as (CorruptionException) -> Any?).invoke(e1)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (this.type) {
            5 -> {
                val chain = this.delegate as androidx.camera.core.impl.utils.futures.FutureChain<Any?>
                // A chain accepts only one completer. A second call throws IllegalStateException
                // before anything is replaced.
                Preconditions.checkState(FutureAccess.getCompleter(chain) == null, "The result can only set once!")
                FutureAccess.setCompleter(chain, completer)
                // The returned string is used only as a label in the future's debug text.
                return "FutureChain[${chain}]"
            }

            else -> {
                val future = this.delegate as java.util.concurrent.Future<*>
                // Same one-time rule as type 5, applied to the list future's completer.
                Preconditions.checkState(FutureAccess.getListCompleter(future) == null, "The result can only set once!")
                FutureAccess.setListCompleter(future, completer)
                return "ListFuture[${this}]"
            }
        }
    }

    override fun convert(o: Any?): Any? {
        // The delegate converts the raw ResponseBody. Optional.ofNullable turns a null result into
        // Optional.empty, so callers never receive null.
        return Optional.ofNullable((this.delegate as retrofit2.Converter<Any?, Any?>).convert(o as okhttp3.ResponseBody))
    }

    override fun then(task: Task<Any?>): Any? {
        val client = this.delegate as Dispatcher
        var result: Task<*> = task
        // Successful tasks, cancelled tasks and failures that are not ApiException are returned
        // unchanged.
        if (!task.isSuccessful && !task.isCanceled) {
            val error = task.exception
            if (error is ApiException) {
                val statusCode = error.statusCode
                // For the four codes listed here, the result comes from the secondary client
                // instead. Codes 43000 and 15 replace the error with a failed task carrying a
                // fixed message. Any other code keeps the original failed task.
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        result = com.google.android.gms.tasks.Tasks.forException<Any?>(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    } else if (statusCode == 15) {
                        result = com.google.android.gms.tasks.Tasks.forException<Any?>(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    result = (client.secondary as LocalAppSetIdClient).a()
                }
            }
        }
        return result
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        val host = this.delegate as MapClusterHost
        val orchestrator = host.orchestrator
        if (orchestrator != null) {
            // The map lookup can find no item for this marker, so each listener may receive null.
            val item = (host.markerManager.itemsByMarker as HashMap<*, *>)[marker] as MapItem?
            for (listener in orchestrator.listeners) {
                listener.onItemClicked(item)
            }
            // Returning true consumes the click whenever an orchestrator exists. Returning false
            // lets the map run its default marker behaviour.
            return true
        }
        return false
    }

    override fun getWebViewFeatures(): Array<String> {
        // The feature names are returned as the factory gives them, with no boundary cast.
        return (this.delegate as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    override fun apply(typeface: Typeface?) {
        val helper = this.delegate as CollapsingTextHelper
        // Receives the loaded font and applies it as the collapsed typeface.
        helper.setCollapsedTypeface(typeface)
    }

    override fun get(): Any {
        // The injected factory must supply a Context. A null package name throws the same error a
        // null @Provides method would.
        val packageName = ((this.delegate as InstanceFactory<*>).get() as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface::class.java, (this.delegate as WebViewProviderFactoryBoundaryInterface).getStatics()) as StaticsBoundaryInterface
    }

    // The factory's other boundary objects, each cast the same way.
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface = boundary { it.getWebkitToCompatConverter() }
    override fun getServiceWorkerController(): ServiceWorkerControllerBoundaryInterface = boundary { it.getServiceWorkerController() }
    override fun getTracingController(): TracingControllerBoundaryInterface = boundary { it.getTracingController() }
    override fun getProxyController(): ProxyControllerBoundaryInterface = boundary { it.getProxyController() }
    override fun getDropDataProvider(): DropDataContentProviderBoundaryInterface = boundary { it.getDropDataProvider() }
    override fun getProfileStore(): ProfileStoreBoundaryInterface = boundary { it.getProfileStore() }

    /**
     * Reified T lets all the getters above share this one body, each passing its own interface
     * class to the reflective cast.
     */
    private inline fun <reified T> boundary(get: (WebViewProviderFactoryBoundaryInterface) -> java.lang.reflect.InvocationHandler): T {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(T::class.java, get(this.delegate as WebViewProviderFactoryBoundaryInterface)) as T
    }

    /**
     * A key holds a single value until a second, distinct instance is added, and then the values
     * move into a MutableScatterSet. Adding the same instance again leaves the entry unchanged, because
     * the comparison is by identity.
     */
    public fun addScope(key: Any?, value: Any?) {
        val map = this.delegate as MutableScatterMap<Any?, Any?>
        // findInsertIndex returns the slot of an existing key, or a negative value for a new key.
        // The code then writes at that value's bitwise inverse.
        val index = map.findInsertIndex(key)
        val inserting = index < 0
        val existing: Any? = if (inserting) null else map.values[index]
        var newValue = value
        if (existing != null) {
            if (existing is MutableScatterSet<*>) {
                (existing as MutableScatterSet<Any?>).add(value)
                // An existing set is updated in place and stored back. This method never turns a
                // set back into a single value.
                newValue = existing
            } else if (existing !== value) {
                // For example, with A stored under a key, adding B creates the set {A, B} under
                // that key.
                val set = MutableScatterSet<Any?>()
                set.add(existing)
                set.add(value)
                newValue = set
            } else {
                // The same instance is already the single value, so the entry stays as it is.
                newValue = existing
            }
        }
        if (inserting) {
            // The inverse gives the free slot. An index of -6 inverts to 5, so the new key and its
            // value are written into slot 5.
            val slot = index.inv()
            map.keys[slot] = key
            map.values[slot] = newValue
        } else {
            map.values[index] = newValue
        }
    }

    /**
     * Decodes a JSON array of custom links. Malformed input throws from decodeFromString instead
     * of returning a partial list.
     */
    public fun SerializerFactory(s: String): List<*> {
        val json = this.delegate as kotlinx.serialization.json.Json
        return json.decodeFromString(kotlinx.serialization.builtins.ListSerializer(TransitStopCustomLinkModelRoom.serializer()), s)
    }

    /**
     * Any failure Retrofit reports resumes the suspended caller with that throwable.
     */
    override fun onFailure(call: retrofit2.Call<Any?>, e1: Throwable) {
        (this.delegate as kotlin.coroutines.Continuation<Any?>).resumeWith(Result.failure(e1))
    }

    /**
     * A null string returns null without decoding. The nullable serializer also maps the JSON
     * literal null to null, and malformed text throws.
     */
    public fun decodeIcon(s: String?): TransitIconModelRoom? {
        val room: TransitIconModelRoom?
        if (s != null) {
            val json = this.delegate as kotlinx.serialization.json.Json
            room = json.decodeFromString(TransitIconModelRoom.serializer().nullable, s)
        } else {
            room = null
        }
        return room
    }

    public fun uncaughtException(settings: SettingsProvider, thread: Thread, e1: Throwable) {
        // If no handler was stored, !! throws NullPointerException before the exception is passed
        // on.
        val handler = this.delegate!!
        // The served controller holds its own lock, logs the exception, runs the crash job on its
        // worker and waits for it; failures while waiting are logged and not rethrown.
        CrashlyticsAccess.handleUncaughtException(handler, settings, thread, e1)
    }

    override fun adapt(call: retrofit2.Call<Any?>): Any? {
        val future = RetrofitFutures.callCancelFuture<Any?>(call)
        // The future is returned at once. The callback, built from the same Type and future,
        // completes it when the call finishes.
        call.enqueue(RetrofitFutures.bodyCallback(this.delegate as Type, future))
        return future
    }

    public fun removeFromScope(key: Any?, value: Any?): Boolean {
        val map = this.delegate as MutableScatterMap<Any?, Any?>
        // An absent key, or a key mapped to null, returns false without changing the map.
        val existing = map[key] ?: return false
        if (existing is MutableScatterSet<*>) {
            val set = existing as MutableScatterSet<Any?>
            val removed = set.remove(value)
            // A set emptied by this removal drops its key, while a set left with one value stays a
            // set.
            if (removed && set.isEmpty()) {
                map.remove(key)
            }
            return removed
        }
        // A single value is matched with equals, and a match removes the whole key.
        if (existing == value) {
            map.remove(key)
            return true
        }
        return false
    }

    public fun removeScope(scope: Any?) {
        val map = this.delegate as MutableScatterMap<Any?, Any?>
        val metadata = map.metadata
        // lastIndex is metadata.size minus 2. When it is below zero the loop never runs and
        // nothing is removed.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var group = 0
            while (true) {
                var word = metadata[group]
                // Skip groups whose slots are all empty or deleted
                if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                    // For every group before the last, group - lastIndex is negative, its inverse
                    // is non-negative, and ushr 31 gives 0, so slotCount is 8. On the last group
                    // the difference is 0, its inverse is -1, and ushr 31 gives 1, so slotCount is
                    // 7.
                    val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                    var slot = 0
                    while (slot < slotCount) {
                        // A metadata byte below 128 marks an occupied slot. After each slot the
                        // word shifts right by 8, so the next slot's byte becomes the lowest.
                        if ((word and 0xFFL) < 128L) {
                            // Each group holds 8 slots, so group 2, slot 3 maps to index 2 shl 3 +
                            // 3 = 19.
                            val index = (group shl 3) + slot
                            val key = map.keys[index]
                            val value = map.values[index]
                            val emptied: Boolean
                            // scope is removed from every set. A key itself is dropped only when
                            // its set ends up empty or its single value is scope itself.
                            if (value is MutableScatterSet<*>) {
                                val set = value as MutableScatterSet<Any?>
                                set.remove(scope)
                                emptied = set.isEmpty()
                            } else {
                                emptied = value === scope
                            }
                            if (emptied) {
                                map.removeValueAt(index)
                            }
                        }
                        word = word shr 8
                        slot++
                    }
                    // Only the last group has fewer than 8 slots, so returning here ends the walk
                    // once that group is done.
                    if (slotCount != 8) {
                        return
                    }
                }
                if (group == lastIndex) {
                    return
                }
                group++
            }
        }
    }

    override fun responseType(): Type {
        // Retrofit uses this Type as the body type it converts responses into.
        return this.delegate as Type
    }

    override fun onResponse(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
        // A response outside the 2xx range resumes the continuation with an HttpException that
        // carries the response.
        val successful = response.isSuccessful
        val continuation = this.delegate as kotlin.coroutines.Continuation<Any?>
        if (successful) {
            val body = response.body()
            if (body == null) {
                // A null body is an error when the service method declares a non-null return type
                val request = call.request()
                // The request must carry a tag keyed by Invocation's class, or the !! throws before
                // the continuation is resumed.
                val invocation = request.tag(retrofit2.Invocation::class.java)!!
                continuation.resumeWith(Result.failure(KotlinNullPointerException("Response from " + invocation.service().name + "." + invocation.method().name + " was null but response body type was declared as non-null")))
            } else {
                // A non-null body resumes the suspended caller with the value.
                continuation.resumeWith(Result.success(body))
            }
        } else {
            continuation.resumeWith(Result.failure(HttpException(response)))
        }
    }
}
