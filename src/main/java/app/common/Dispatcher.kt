/*
 * Packs many unrelated callbacks into one object: each constructor picks a numeric kind and fills
 * two untyped slots, primary and secondary, and each interface method casts those slots to the
 * types it needs. apply switches on kind to build RxJava pipelines for authorisation, route
 * calendars, service updates, product lists, travel tokens, live-map ticks, credential login and
 * checkout payment. Every other method ignores kind and assumes its matching constructor filled
 * the slots, so calling one on an instance built for another purpose fails with
 * ClassCastException. The only shared mutable state is the two slots; setState rewrites secondary
 * while holding a lock on primary.
 */
package app.common

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.os.BaseBundle
import android.os.Build
import android.os.LocaleList
import android.util.Log
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import androidx.work.impl.WorkDatabase_Impl
import appset.AppSetIdSource
import appsetclient.AppSetServiceClient
import app.auth.AuthRepository
import auth.AuthSession
import auth.RepositoryConsumer
import auth.SessionConsumer
import availability.ApiAvailability
import calendardata.CalendarDataSource
import calendars.CalendarFunctions
import calendars.CalendarRepositoryImpl
import callbacks.CallbackFactory
import capabilities.CapabilitySet
import checkout.CheckoutState
import checkout.CheckoutViewModel
import checkout.ErrorConsumer
import checkoutfunctions.CheckoutMapper
import co.zenbevo.android.lib.account_api.impl.AuthenticatedRequests
import co.zenbevo.android.lib.auth_api.AlreadyAuthorisedException
import co.zenbevo.android.lib.auth_api.models.ext.TokenModelExt
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.models_common.products.ProductListModel
import co.zenbevo.android.lib.purchase_api.impl.PurchaseApiClient
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.remote_config.impl.ConfigValueReader
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel
import co.zenbevo.android.lib.ui.time.DurationFormat
import com.google.android.gms.internal.ads.kc_2
import com.google.android.gms.internal.appset.b_2
import com.google.android.gms.internal.measurement.B_2
import com.google.android.gms.internal.measurement.n_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import components.RegistrarLookup
import app.settings.AppSettingsProvider
import config.ConfigKeyHolder
import configcache.ConfigCache
import configcache.ConfigSnapshot
import continuations.TaskContinuation
import converters.SerializationConverter
import converters.decode
import crashfiles.CrashFileStore
import javax.inject.Provider
import androidx.camera.video.internal.encoder.Encoder
import com.google.common.util.concurrent.FutureCallback
import handlers.HandlerFactory
import http.BodyConverter
import http.CallWrapper
import http.ExecutorRemoteCall
import retrofit2.Call
import injection.InstanceProvider
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFromCallable
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFromSingle
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete
import io.reactivex.rxjava3.internal.operators.maybe.MaybeSwitchIfEmptySingle
import io.reactivex.rxjava3.internal.operators.observable.ObservableElementAtSingle
import io.reactivex.rxjava3.internal.operators.observable.ObservableNever
import io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorReturn
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.text.NumberFormat
import java.time.Duration
import java.time.temporal.ChronoUnit
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.Optional
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.serialization.KSerializer
import livemap.LiveMapViewModel
import androidx.core.os.LocaleListCompat
import locationfunctions.LocationMapper
import locationstate.Available
import locationstate.LocationState
import locationstate.Unavailable
import login.Credentials
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.MapView
import maps.MarkerViewAdapter
import markerlookup.MarkerInfoLookup
import markers.MarkerContent
import markers.MarkerInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import payment.PaymentResult
import products.ProductsRepository
import kotlin.properties.ReadOnlyProperty
import purchaserequests.PurchaseCall
import kotlin.reflect.KProperty
import registrars.RegistrarEntry
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success
import okhttp3.ResponseBody
import rollouts.RolloutBuilder
import rollouts.RolloutsSnapshot
import galrovel.GalroVelFunctions
import galrovel.GalroVelRepositoryImpl
import serviceupdatesui.GalroVelState
import session.SessionState
import sqlite.QueryPool
import support.Clocks
import support.Intervals
import androidx.camera.core.Logger
import com.google.android.gms.tasks.Task
import tasks.TaskExecutors
import text.Strings
import tokenfactories.TokenCallFactory
import tokenflow.TokenResultMapper
import tokenrequests.TokenRequest
import tracking.Tracker
import app.transit2.ResponseMapper
import transitdao.CalendarQuery
import app.transit2.InsertionAdapter
import transport.EventStore
import transport.TransportDefaults
import transport.TransportRuntime
import travel.ticketless.app.activities.routeInformation.RouteInformationPresenter
import travel.ticketless.app.activities.galroVel.GalroVelViewModel
import travelrequests.TravelTokenRequest
import pelmetor.TravelTokenFunctions
import pelmetor.TravelTokenService
import ui.MarkerViews
import ui.toErrorMessage

/**
 * Multi-purpose callback whose behaviour is selected by [kind]; [primary] and [secondary]
 * hold the values the selected behaviour works on.
 */
class Dispatcher(
    @JvmField val kind: Int,
    secondary: Any?,
    primary: Any?,
    flag: Boolean
) : Function<Any, Any>, BodyConverter, CallWrapper, Provider<Any>, AppSetIdSource, MarkerViewAdapter, FutureCallback<Any?>,
    ReadOnlyProperty<Any, Any?>, B_2 {

    /**
     * First value slot; its runtime type depends entirely on which constructor or kind built this
     * instance, and each method casts it without checking.
     */
    @JvmField
    var primary: Any? = primary

    /**
     * Second value slot, cast per method like primary; setState replaces it after construction.
     */
    @JvmField
    var secondary: Any? = secondary

    /**
     * Leaves both slots null, so only kinds whose methods never read the slots are usable through
     * this constructor.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null, flag)

    /**
     * Argument order differs from the primary constructor, which takes secondary before primary;
     * the swap here keeps primary as the first argument.
     */
    constructor(primary: Any?, kind: Int, secondary: Any?) : this(kind, secondary, primary, false)

    /**
     * Kind 8 stores only the context, kind 15 prepares the app-set lookup used by getInfo, and
     * every other kind stores the context and a locale, which formatUnit and formatDuration need.
     */
    constructor(kind: Int, context: Context) : this(kind, null, null, false) {
        when (kind) {
            8 -> {
                this.primary = context
                this.secondary = null
            }

            15 -> {
                val availability = ApiAvailability.INSTANCE
                this.primary = AppSetServiceClient(context, availability)
                // The shared instance is created at most once under the class lock, so concurrent
                // constructions reuse it; it is built from the application context rather than the
                // given context.
                val client = synchronized(b_2::class.java) {
                    if (b_2.Z == null) {
                        b_2.Z = b_2(context.applicationContext)
                    }
                    b_2.Z
                }
                this.secondary = client
            }

            else -> {
                // LocaleListCompat.get(0) yields null for an empty list, in which case the JVM
                // default locale is used instead.
                var locale = LocaleListCompat.wrap(LocaleList.getDefault()).get(0)
                if (locale == null) {
                    locale = Locale.getDefault()
                }
                this.primary = context
                this.secondary = locale
            }
        }
    }

    /**
     * Kind 26: the reader goes in primary and the holder in secondary, matching the casts in
     * getValue; a read of the holder's key is issued once here when the reader has no value yet.
     */
    constructor(holder: ConfigKeyHolder, reader: ConfigValueReader) : this(26, holder, reader, false) {
        if (reader.value == null) {
            reader.read(holder.key)
        }
    }

    /**
     * Kind 0: the database goes in primary and an InsertionAdapter built from it goes in
     * secondary.
     */
    constructor(impl: WorkDatabase_Impl) : this(0, InsertionAdapter(impl, 5), impl, false)

    /**
     * Kind 17: createView and createWindowView cast primary to MapView and secondary to
     * MarkerInfoLookup.
     */
    constructor(mapView: MapView, lookup: MarkerInfoLookup) : this(17, lookup, mapView, false)

    constructor(list: ArrayList<*>) : this(5, null, null, false) {
        // primary gets an independent copy, so later changes to the caller's list do not affect
        // it.
        val copy = ArrayList<Any?>()
        this.primary = copy
        copy.addAll(list)
        // Keeps only the entries supported by every element of the list.
        val common: MutableSet<Any?>
        // An empty input gives an immutable empty set. Otherwise the seed is a new HashSet, so
        // retainAll never alters the first element's own set. Example: supported sets {a,b,c},
        // {b,c}, {c,d} reduce to {c}. Every element must be a CapabilitySet.
        if (list.isEmpty()) {
            common = Collections.emptySet()
        } else {
            common = HashSet<Any?>((list[0] as CapabilitySet).supported())
            for (index in 1 until list.size) {
                common.retainAll((list[index] as CapabilitySet).supported())
            }
        }
        this.secondary = common
    }

    /**
     * Kind 18 stores a new plain object in primary, which setState can lock on; every other kind
     * gets a CallbackFactory and a Tracker instead.
     */
    constructor(kind: Int) : this(kind, null, null, false) {
        when (kind) {
            18 -> this.primary = Any()
            else -> {
                this.primary = CallbackFactory(4)
                this.secondary = Tracker()
            }
        }
    }

    /**
     * Needs the kind-15 constructor. The continuation runs on the thread that completes the task
     * (direct executor) and receives this dispatcher.
     */
    override fun getInfo(): Task<Any?> {
        val task = (primary as AppSetServiceClient).getInfo()
        val continuation = TaskContinuation(23, this)
        return task.continueWith(TaskExecutors.DIRECT, continuation)
    }

    /**
     * Each branch casts o to the input it expects for its kind. Any kind not listed falls through
     * to the checkout branch at the end.
     */
    override fun apply(o: Any): Any {
        return when (kind) {
            // Kind 3: o says whether a session is already authorised; true yields an error Single
            // without any network call.
            3 -> {
                when (o as Boolean) {
                    true -> Single.error<Any>(AlreadyAuthorisedException())
                    false -> {
                        val repository = primary as AuthRepository
                        val session = repository.session as AuthSession
                        val providerResult = secondary as ProviderResult
                        val deviceId = session.settings().deviceId()
                        val token = providerResult.response.token
                        val tokenKey = providerResult.tokenKey
                        // Map addition lets the right-hand side win, so an extra parameter with
                        // the same key as tokenKey replaces the token.
                        val parameters = mapOf(tokenKey to token) + providerResult.extraParameters
                        val api = session.api
                        val scope = providerResult.scope
                        // "id_token token" is the OpenID Connect response type asking for both an
                        // ID token and an access token.
                        val authorization: Single<TokenModelExt> = api.authorize(
                            providerResult.clientId,
                            providerResult.redirectUri,
                            "id_token token",
                            scope,
                            deviceId,
                            parameters
                        )
                        val io: Scheduler = Schedulers.io()
                        // The order after authorising matters: the token is mapped, then the
                        // session stores it, and only then is the repository notified. Everything
                        // runs and is observed on the io scheduler.
                        val mapped = authorization.subscribeOn(io).observeOn(io).map(BoundFunction(session, 4, providerResult))
                        val storeSession = SessionConsumer(session, 1)
                        val observed = SingleDoOnSuccess(mapped, storeSession).subscribeOn(io).observeOn(io)
                        val notifyRepository = RepositoryConsumer(repository, 1)
                        SingleDoOnSuccess(observed, notifyRepository)
                    }
                }
            }

            // Kind 9: serves a route's calendar for one direction from the local store when a
            // fresh row exists, otherwise from the remote source.
            9 -> {
                val direction = o as TransitStopDirectionModel
                val repository = (primary as RouteInformationPresenter).calendarRepository
                val routeId = (secondary as TransitRouteModel).routeId
                val repositoryImpl = repository as CalendarRepositoryImpl
                val dataSource = repositoryImpl.dataSource as CalendarDataSource
                // Rows are fresh when their timestamp is later than now minus the configured
                // maximum age. Example: max age 86,400,000 ms at now = 1,000,000,000,000 gives a
                // threshold of 999,913,600,000.
                val since = Clocks.now(dataSource.clock)
                    .minus(Duration.of((dataSource.config as AppSettingsProvider).client.calendarMaxAgeMillis, ChronoUnit.MILLIS))
                val store = dataSource.store as ZenbeVoTransitRoomStore
                val dao = store.transitCalendarStore()
                val sinceMillis = since.toInstant().toEpochMilli()
                // The pooled statement is acquired for three arguments; the bind indexes below
                // start at 1 and follow the order of the placeholders.
                val query = QueryPool.acquire(
                    3,
                    "SELECT * FROM TransitRouteCalendarList WHERE routeId = ? AND direction = ? AND timestamp > ?"
                )
                query.bindString(1, routeId)
                // Direction ordinals 0 and 1 map to the stored text "Inbound" and "Outbound"; any
                // other ordinal throws.
                val directionName = when (direction.ordinal) {
                    0 -> "Inbound"
                    1 -> "Outbound"
                    else -> throw NoWhenBranchMatchedException()
                }
                query.bindString(2, directionName)
                query.bindLong(3, sinceMillis)
                val calendarQuery = CalendarQuery(dao, 0, query)
                val fromCallable = MaybeFromCallable(calendarQuery)
                val mapper = ResponseMapper(store)
                // MaybeFromCallable completes empty when the query returns null, and
                // MaybeSwitchIfEmptySingle then switches to the remote fetch, whose result
                // TripleFunction handles.
                val cached = MaybeMap(fromCallable, mapper).subscribeOn(Schedulers.io())
                val remote = dataSource.remote.fetch(routeId, direction)
                val fetcher = TripleFunction(dataSource, routeId, direction, 19)
                val fetched = SingleFlatMap(remote, fetcher)
                val states = MaybeSwitchIfEmptySingle(cached, fetched).toObservable().map(CalendarFunctions.TO_STATE)
                val onError = CalendarFunctions.ON_ERROR
                val withFallback = ObservableOnErrorReturn(states, onError)
                // Subscribers always see Loading first, then one mapped state; a failure becomes a
                // value through ON_ERROR instead of terminating the stream.
                Observable.concat(Observable.just(Loading(null)), withFallback)
            }

            // Kind 14: turns the routes resource plus the enabled flag o into a stream of
            // GalroVelState.
            14 -> {
                val enabled = o as Boolean
                val resource = primary as Resource
                val isSuccess = resource is Success
                val viewModel = secondary as GalroVelViewModel
                val observable: Observable<*>
                if (isSuccess) {
                    val routes = (resource as Success).data as List<TransitRouteModel>
                    val repository = viewModel.repository
                    val lineIds = routes.map { it.lineName }
                    val repositoryImpl = repository as GalroVelRepositoryImpl
                    // When the feature is disabled, a single empty Optional still flows through
                    // PairFunction, so a state is produced without calling the API.
                    observable = (if ((repositoryImpl.config as AppSettingsProvider).client.galroVelEnabled) {
                        repositoryImpl.api.getUpdates(lineIds).map(GalroVelFunctions.TO_OPTIONAL)
                    } else {
                        Observable.just(Optional.empty<Any>())
                    }).map(PairFunction(routes, 13, enabled))
                } else if (resource is Loading) {
                    // While loading, the previous routes and updates are kept from the current
                    // state, or empty lists if there is none, and the loading flag is set.
                    val current = viewModel.state.value as GalroVelState?
                    val routes = current?.routes ?: emptyList()
                    val latest = viewModel.state.value as GalroVelState?
                    val updates = latest?.updates ?: emptyList()
                    observable = Observable.just(GalroVelState(true, routes, updates, enabled))
                } else {
                    // Any resource other than Success, Loading or Failure throws. A Failure
                    // becomes a state carrying only the error message and the flag.
                    if (resource !is Failure) {
                        throw NoWhenBranchMatchedException()
                    }
                    val message = viewModel.resources.toErrorMessage(resource.error)
                    observable = Observable.just(GalroVelState(isEnabled = enabled, error = message))
                }
                observable
            }

            // Kind 16: rebuilds the product list with primary as its source and the repository
            // clock's current time, keeping its products and links.
            16 -> {
                val model = o as ProductListModel
                val time = Clocks.now((secondary as app.products2.ProductRepository).clock)
                val products = model.products
                val links = model._links
                val source = primary as String
                ProductListModel(source, products, links, time)
            }

            // Kind 21: o is the request body. The token call runs through the authenticated
            // request executor, its response is parsed, and TokenResultMapper then turns it into
            // the result Single.
            21 -> {
                val body = o as String
                val request = secondary as TokenRequest
                val travelRequest = request as TravelTokenRequest
                val service = primary as TravelTokenService
                val tokenType = travelRequest.tokenType
                val callFactory = TokenCallFactory(service, tokenType, body, 3)
                val response = (service.requests as AuthenticatedRequests).execute(callFactory)
                    .map(TravelTokenFunctions.PARSE_RESPONSE)
                val resultMapper = TokenResultMapper(15, request)
                SingleFlatMap(response, resultMapper)
            }

            // Kind 24: while location is Available, emits a mapped location on each tick. The
            // period is refreshInterval / 10 seconds with integer division, so 300 gives 30.
            24 -> {
                val state = o as LocationState
                val observable: Observable<*>
                if (state is Available) {
                    val ticks = Intervals.every(
                        0L,
                        ((primary as LiveMapViewModel).refreshInterval.value as Number).toLong() / 10,
                        TimeUnit.SECONDS
                    )
                    val location = secondary as GPSLocationModel
                    observable = ticks.map(LocationMapper(16, location))
                } else {
                    if (state !is Unavailable) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Unavailable yields a stream that never emits or completes.
                    observable = ObservableNever.INSTANCE
                }
                observable
            }

            // Kind 25: waits for the first token emission from the repository, then logs in with
            // the stored credentials. If the token stream completes empty, element-at with no
            // default signals NoSuchElementException.
            25 -> {
                val authenticator = (secondary as AuthenticatedRequests).authenticator
                val credentials = primary as Credentials
                val repository = authenticator as AuthRepository
                val userName = credentials.userName
                val password = credentials.password
                val changes = repository.observeTokens()
                val first = ObservableElementAtSingle(changes, 0L, null)
                val login = TripleFunction(repository, userName, password, 2)
                SingleFlatMap(first, login)
            }

            else -> {
                // Default branch for checkout. With no payment reference, the state passes through
                // unchanged. checkNotNull throws IllegalStateException synchronously when the
                // basket is null.
                val reference = (o as PaymentResult).reference
                val state = primary as CheckoutState
                val maybe: Maybe<*>
                if (reference == null) {
                    maybe = Maybe.just(state)
                } else {
                    val viewModel = secondary as CheckoutViewModel
                    val purchaseApi = viewModel.purchaseApi
                    val basket: BasketModel = checkNotNull(state.basket)
                    val client = purchaseApi as PurchaseApiClient
                    val purchaseCall = PurchaseCall(client, basket, reference, 1)
                    val response = (client.requests as AuthenticatedRequests).execute(purchaseCall)
                        .map(CheckoutMapper(27, state))
                    // Errors are first handed to the view model by ErrorConsumer, then
                    // onErrorComplete with an always-true predicate turns them into an empty
                    // Maybe, so downstream never sees the error.
                    val onError = ErrorConsumer(viewModel, 1)
                    val withErrorHandling = SingleDoOnError(response, onError)
                    val single = MaybeFromSingle(withErrorHandling)
                    val predicate = Functions.alwaysTrue<Throwable>()
                    Objects.requireNonNull(predicate, "predicate is null")
                    maybe = MaybeOnErrorComplete(single, predicate)
                }
                maybe
            }
        }
    }

    /**
     * Works on the result of copy() rather than primary, defines the name held in secondary, and
     * records that name as declared.
     */
    override fun c(lang: n_2): Scope {
        val scope = (primary as Scope).copy()
        val name = secondary as String
        scope.define(name, lang)
        (scope.declared as HashMap<Any?, Any?>).put(name, true)
        return scope
    }

    /**
     * Walks the units in declaration order (days, hours, minutes, seconds), takes each whole
     * amount and subtracts it, skips zero amounts and stops after the requested unit. Example:
     * 93,900 s with unit MINUTE gives parts for 1 day, 2 hours and 5 minutes; seconds are not
     * shown.
     */
    fun formatDuration(value: Duration, unit: DurationFormat.Unit): String {
        var remaining = value
        val parts = ArrayList<String>()
        for (current in DurationFormat.Unit.values()) {
            val amount = when (current.ordinal) {
                0 -> remaining.toDays()
                1 -> remaining.toHours()
                2 -> remaining.toMinutes()
                // Duration.seconds keeps only whole seconds, so nanoseconds are dropped.
                3 -> remaining.seconds
                else -> throw NoWhenBranchMatchedException()
            }

            remaining = when (current.ordinal) {
                0 -> remaining.minus(Duration.of(amount, ChronoUnit.DAYS))
                1 -> remaining.minus(Duration.of(amount, ChronoUnit.HOURS))
                2 -> remaining.minus(Duration.of(amount, ChronoUnit.MINUTES))
                3 -> remaining.minus(Duration.of(amount, ChronoUnit.SECONDS))
                else -> throw NoWhenBranchMatchedException()
            }
            if (amount > 0L) {
                val s = formatUnit(amount, current)
                parts.add(s)
            }

            // If nothing was printed by the time the requested unit is reached, a zero of that
            // unit is printed. Example: 45 s with unit MINUTE gives "0" minutes.
            if (current == unit) {
                if (parts.isEmpty()) {
                    val s = formatUnit(0L, current)
                    parts.add(s)
                }
                break
            }
        }

        return parts.joinToString(" ")
    }

    /**
     * Needs the default context constructor: secondary must be a Locale and, below API 28, primary
     * a Context. API 28 and up use ICU's short measure format; older versions join a
     * locale-formatted number with a string resource label.
     */
    fun formatUnit(value: Long, unit: DurationFormat.Unit): String {
        val sdk = Build.VERSION.SDK_INT
        val locale = secondary as Locale
        return if (sdk >= 28) {
            val format = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.SHORT)
            val measureUnit: android.icu.util.TimeUnit = when (unit.ordinal) {
                0 -> MeasureUnit.DAY
                1 -> MeasureUnit.HOUR
                2 -> MeasureUnit.MINUTE
                3 -> MeasureUnit.SECOND
                else -> throw NoWhenBranchMatchedException()
            }

            format.formatMeasures(Measure(value, measureUnit))
        } else {
            val context = primary as Context
            val label = when (unit.ordinal) {
                0 -> context.getString(2132017492)
                1 -> context.getString(2132017787)
                2 -> context.getString(2132018169)
                3 -> context.getString(2132018697)
                else -> throw NoWhenBranchMatchedException()
            }

            Strings.concat(NumberFormat.getInstance(locale).format(value), " ", label)
        }
    }

    /**
     * Only logs the failure; no state is touched.
     */
    override fun onFailure(s: Throwable) {
        Logger.d("Recorder", "Error in ReadyToReleaseFuture: $s")
    }

    /**
     * With an executor in secondary, the call is wrapped so it runs through that executor;
     * otherwise the original call is returned unchanged.
     */
    override fun wrap(call: Call<Any?>): Any {
        val executor = secondary as Executor?
        return if (executor != null) ExecutorRemoteCall(executor, call) else call
    }

    /**
     * string() reads the whole body into memory and consumes it, then the serializer in primary
     * decodes the text with the converter's format.
     */
    override fun convert(value: ResponseBody): Any? {
        val converter = secondary as SerializationConverter
        val serializer = primary as KSerializer<*>
        val text = value.string()
        return converter.format.decode(text, serializer)
    }

    /**
     * A null result only logs. Otherwise the recorder's handling runs only when its pending future
     * could be cancelled and its current encoder is this very instance (identity, not equality).
     * Afterwards primary is stored on the recorder and two recorder calls follow in a fixed order.
     */
    override fun onSuccess(result: Any?) {
        val encoder = result as Encoder?
        Logger.d("Recorder", "VideoEncoder can be released: $encoder")
        if (encoder != null) {
            val recorder = secondary as androidx.camera.video.d_2
            val pending = recorder.x
            if (pending != null && pending.cancel(false)) {
                val current = recorder.r
                if (current != null && current === encoder) {
                    androidx.camera.video.d_2.k(current)
                }
            }

            recorder.z = primary as androidx.camera.video.g_2
            recorder.o(null)
            recorder.m()
        }
    }

    /**
     * Each call builds a new runtime with fresh factories; the event store is resolved from the
     * provider at call time, and secondary is passed through as a Lazy.
     */
    override fun get(): Any {
        val handlers = HandlerFactory(7)
        val callbacks = CallbackFactory(7)
        val defaults = TransportDefaults.DEFAULT
        val store = (primary as InstanceProvider).get()
        return TransportRuntime(handlers, callbacks, defaults, store as EventStore, secondary as Lazy<*>)
    }

    /**
     * Reads through the reader on every access using the holder's key; nothing is cached here.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): Any? {
        val key = (secondary as ConfigKeyHolder).key
        return (primary as ConfigValueReader).read(key)
    }

    /**
     * Returns null when the lookup has no info for the marker or the info has no contents.
     * Otherwise it renders the contents in a ComposeView created with the map's context and
     * attached at the info's anchor.
     */
    override fun createView(marker: Marker): View? {
        val info = (secondary as MarkerInfoLookup).invoke(marker) as MarkerInfo? ?: return null
        val content = info.contents ?: return null
        val mapView = primary as MapView
        val context = mapView.context
        val view = ComposeView(context)
        val markerContent = MarkerContent(content, marker, 1)
        view.setContent(composableLambdaInstance(-742372995, true, markerContent) as @Composable () -> Unit)

        MarkerViews.attach(mapView, view, info.anchor)
        return view
    }

    /**
     * Same flow as createView, but it uses the info's window content and passes 0 instead of 1 to
     * MarkerContent.
     */
    override fun createWindowView(marker: Marker): View? {
        val info = (secondary as MarkerInfoLookup).invoke(marker) as MarkerInfo? ?: return null
        val content = info.window ?: return null
        val mapView = primary as MapView
        val context = mapView.context
        val view = ComposeView(context)
        val markerContent = MarkerContent(content, marker, 0)
        view.setContent(composableLambdaInstance(1508359207, true, markerContent) as @Composable () -> Unit)

        MarkerViews.attach(mapView, view, info.anchor)
        return view
    }

    /**
     * Creates an empty file named after primary in the store's directory. createNewFile's false
     * result for an existing file is ignored, and an IOException is logged rather than thrown.
     */
    fun createMarkerFile() {
        val name = primary as String
        try {
            val store = secondary as CrashFileStore
            File(store.directory as File, name).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $name", e)
        }
    }

    /**
     * Reads the metadata of the service component in the lookup and returns one RegistrarEntry per
     * registrar name found. A missing PackageManager, missing service info or unknown name only
     * logs a warning and leads to an empty list.
     */
    fun getComponentRegistrars(): ArrayList<Any> {
        val registrars = ArrayList<Any>()
        val lookup = secondary as RegistrarLookup
        val context = primary as Context
        val serviceClass = lookup.serviceClass as Class<*>

        var bundle: BaseBundle? = null
        try {
            val packageManager = context.packageManager
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.")
            } else {
                val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                    ComponentName(
                        context,
                        serviceClass
                    ), 128
                )
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", "$serviceClass has no service info.")
                } else {
                    bundle = serviceInfo.metaData
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("ComponentDiscovery", "Application info not found.")
        }

        val names: List<String>
        if (bundle == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.")
            names = Collections.emptyList()
        } else {
            val found = ArrayList<String>()
            names = found
            for (key in bundle.keySet()) {
                // A key counts only when its value is the registrar marker and it starts with the
                // prefix. substring(31) removes the 31-character prefix, so
                // "com.google.firebase.components:a.b.Reg" gives "a.b.Reg".
                if ("com.google.firebase.components.ComponentRegistrar" == bundle.get(key)
                    && key.startsWith("com.google.firebase.components:")
                ) {
                    found.add(key.substring(31))
                }
            }
        }

        for (name in names) {
            registrars.add(RegistrarEntry(0, name))
        }

        return registrars
    }

    /**
     * Builds one assignment per rollout entry. Any JSONException aborts the whole parse, wrapped
     * in FirebaseRemoteConfigClientException. Equal assignments collapse in the HashSet.
     */
    @Throws(FirebaseRemoteConfigClientException::class)
    fun parseRolloutsState(snapshot: ConfigSnapshot): RolloutsSnapshot {
        val rollouts = snapshot.rolloutsMetadata as JSONArray
        val templateVersion = snapshot.templateVersion
        val assignments = HashSet<Any?>()

        var index = 0
        while (index < rollouts.length()) {
            try {
                val rollout: JSONObject = rollouts.getJSONObject(index)
                val rolloutId = rollout.getString("rolloutId")

                val parameterKeys = rollout.getJSONArray("affectedParameterKeys")
                if (parameterKeys.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys." +
                                    "Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId,
                            parameterKeys
                        )
                    )
                }

                // Only the first affected key is used, as warned above; an empty key array yields
                // "" through optString's default.
                val parameterKey = parameterKeys.optString(0, "")
                // The value comes from the cache in primary, then the cache in secondary; when
                // both lack the key, or their current() is null, it becomes "".
                val active = (primary as ConfigCache).current()
                var fallbackValue: String? = null
                var parameterValue: String?
                if (active != null) {
                    parameterValue = try {
                        active.values.getString(parameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    parameterValue = null
                }

                if (parameterValue == null) {
                    val defaults = (secondary as ConfigCache).current()
                    if (defaults != null) {
                        try {
                            fallbackValue = defaults.values.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    parameterValue = fallbackValue ?: ""
                }

                val builder = RolloutBuilder()
                if (rolloutId == null) throw NullPointerException("Null rolloutId")
                builder.rolloutId = rolloutId

                val variantId = rollout.getString("variantId")
                if (variantId == null) throw NullPointerException("Null variantId")
                builder.variantId = variantId

                if (parameterKey == null) throw NullPointerException("Null parameterKey")
                builder.parameterKey = parameterKey

                builder.parameterValue = parameterValue

                builder.templateVersion = templateVersion

                // The lowest bit is ORed into setFlags before build.
                builder.setFlags = (builder.setFlags.toInt() or 1).toByte()
                assignments.add(builder.build())
                index++
            } catch (e: JSONException) {
                throw FirebaseRemoteConfigClientException(
                    "Exception parsing rollouts metadata to create RolloutsState.",
                    e
                )
            }
        }

        return RolloutsSnapshot(assignments)
    }

    /**
     * The lock object is primary, so primary must be non-null, as the kind-18 constructor leaves
     * it. Readers of secondary need the same lock to see the update safely.
     */
    fun setState(state: SessionState) {
        synchronized(primary!!) {
            secondary = state
        }
    }

    /**
     * Returns the Type stored in primary by the constructor.
     */
    override fun responseType(): Type {
        return primary as Type
    }

    companion object {
        @JvmStatic
        fun createDefault(): Dispatcher {
            // Builds kind 23 with two kc_2 instances as secondary and primary.
            return Dispatcher(23, kc_2(3, 0.toByte()), kc_2(2, 0.toByte()), false)
        }
    }
}
