/*
 * Bundles unrelated callbacks and helpers into one class whose behaviour rests on two untyped
 * slots, source and payload, and, for apply and toString, on the integer kind. Each constructor
 * fills the slots with what one role needs, so a method works only on an instance built by the
 * matching constructor; any other instance fails at a cast. The encoder-profile filter, the
 * token-registry wrappers, the constraint anchor writer, the insets pair and the emoji field setup
 * each come from their own constructor. apply switches on kind to build payment intents, token
 * checks, route and stop streams, checkout pipelines and sorted favourites, while the HTTP
 * callbacks pass okhttp results to a callback held in source.
 */
package app.common

import adload.LoadCallback
import adlog.AdsLog
import analytics.EventHolder
import android.app.Notification
import androidx.core.app.NotificationCompat
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.MediaCodec
import android.util.Log
import android.util.Size
import android.view.WindowInsetsAnimation
import android.widget.EditText
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.InitializationException
import androidx.work.impl.WorkDatabase_Impl
import appcontext.ContextHolder
import app.auth.TokenManager
import androidx.camera.core.impl.CameraFactory
import purchasedata.PurchaseRepository
import androidx.constraintlayout.core.parser.CLArray
import androidx.constraintlayout.core.parser.CLContainer
import androidx.constraintlayout.core.parser.CLNumber
import androidx.constraintlayout.core.parser.CLObject
import androidx.constraintlayout.core.parser.CLString
import co.zenbevo.android.lib.auth_api.TokenModel
import co.zenbevo.android.lib.auth_api.models.ext.TokenModelExt
import co.zenbevo.android.lib.dvd.model.VehicleDirectionModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayQuery
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import analytics.AnalyticsTracker as AppStateTracker
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.models_common.activation.ActivationType
import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.models_common.products.ProductVariant
import co.zenbevo.android.lib.models_common.products.ProductVariantModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.notifications.impl.ZenbeVoNotificationsManager
import co.zenbevo.android.lib.payment.stripe.googlepay.StripeGooglePayPaymentActivity
import co.zenbevo.android.lib.payment.stripe.model.StripeSession
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import app.di.modules.PurchaseManager as PurchaseApiImpl
import co.zenbevo.android.lib.purchase_api.model.BasketItemModel
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.purchase_api.model.CheckoutResponseModel
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestModel
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import com.google.android.gms.internal.ads.T2_2
import com.google.android.gms.internal.ads.zzaqz
import com.google.android.gms.internal.measurement.B_2
import com.google.android.gms.internal.measurement.D2_2
import com.google.android.gms.internal.measurement.M
import com.google.android.gms.internal.measurement.c_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.o_2
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import constraints.Anchor
import debug.DebugUtils
import emoji.EmojiEditableFactory
import emoji.EmojiTextWatcher
import encoder.EncoderProfiles
import encoder.EncoderProfilesSource
import encoder.ImmutableEncoderProfiles
import encoder.QuirkList
import encoder.VideoProfile
import fallback.ErrorHandler
import favourites.FavouriteComparator
import filters.AreaFilter
import com.google.common.util.concurrent.FutureCallback
import app.geo.MultiAdapter
import http.HttpUtils
import retrofit2.Callback
import http.ServiceCall
import retrofit2.Response
import imaging.ImageReaderProxy
import inject.ContextualService
import inject.Dependency
import inject.DependencyProvider
import androidx.core.graphics.Insets
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap
import io.reactivex.rxjava3.internal.operators.maybe.MaybeToSingle
import io.reactivex.rxjava3.internal.operators.mixed.FlowableConcatMapSingle
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromPublisher
import io.reactivex.rxjava3.internal.operators.observable.ObservableNever
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess
import io.reactivex.rxjava3.internal.operators.single.SingleResumeNext
import io.reactivex.rxjava3.internal.util.ErrorMode
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.agencyinfo.transforms.DisruptionItem
import java.io.IOException
import java.time.Duration
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.Optional
import java.util.TreeMap
import app.transit.routes.TransitRouteRepository
import app.logging.Logger2 as LogDispatcher
import app.logging.LogMessage
import app.navigation.LaunchIntent
import okhttp3.Call as HttpCall
import okhttp3.Callback as HttpCallback
import okhttp3.Response as HttpResponse
import app.background.GooglePayMethod
import app.store.StoreRegistry
import injection.InstanceProvider
import app.billing.PurchaseData as CheckoutParams
import app.billing.PurchaseManager
import purchase.PurchaseMappers
import app.billing.CompleteResult as PurchaseOutcome
import app.norridor.TransitStopQueryCacheEntry
import app.norridor.TransitStopCacheMapper
import quirks.SizeQuirk
import app.config2.ClientConfigSource
import app.dispatch3.DispatchFunction as ReminderNotificationConfig
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.dispatch4.TicketRefreshScheduler as SessionMapper
import app.dispatch4.TicketRepository as SessionMonitor
import app.payment.StripeConfig
import solver.GoalRow
import solver.SolverVariable
import app.transit.stops.StopListCacheWriter
import app.transit.stops.StopQueryCacheStore
import app.transit.stops.StopListSync
import app.transit.stops.MarkerCacheConsumer
import app.transit.stops.StopListMapper
import app.transit.stops.TransitStopRepository
import app.alerts.ui.ClassUtils
import androidx.room.util.query as dbQuery
import stopquery.MapBounds
import stopquery.CenterQuery
import stopquery.StopQuery
import travel.ticketless.app.activities.purchase.PurchaseActivity
import travel.ticketless.app.activities.routeList.RouteListViewModel
import travel.ticketless.app.activities.galroVel.GalroVelViewModel
import travel.ticketless.app.utils.tickets.notifications.TicketlessTicketNotificationWorker
import androidx.core.util.Preconditions
import androidx.camera.core.Logger
import util.Threads
import support.Clocks as TimeUtils
import vehicle.source.VehicleDisplaySource
import video.BufferAcquisition
import video.BufferRequest
import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId
import work.TokenRegistry
import workdb.EntityAdapter

// One class serving several callbacks; [kind] selects the behaviour.
class TypedDelegate : Function<Any, Any>, EncoderProfilesSource, InstanceProvider, HttpCallback, FutureCallback<Any?>, T2_2,
    B_2 {
    /**
     * First per-role slot. Its real type depends on which constructor ran, and every method casts
     * it back to the type it expects, so calling a method meant for another role throws
     * ClassCastException.
     */
    var source: Any? = null
    /**
     * Second per-role slot, cast the same way. The token methods use it only as the lock object,
     * the encoder methods read it as the SizeFilter, and the HTTP callbacks read it as the
     * ServiceCall.
     */
    var payload: Any? = null
    /**
     * Set once by the constructor. apply and toString pick their branch from it, and any kind that
     * apply does not list falls through to the favourites-logging branch.
     */
    val kind: Int

    // [flag] only tells this constructor apart from the (source, kind, payload) one.
    constructor(kind: Int, payload: Any?, source: Any?, flag: Boolean) {
        this.kind = kind
        this.payload = payload
        this.source = source
    }

    /**
     * Takes the same three values as the flagged constructor in a different order; both store them
     * unchanged and check nothing.
     */
    constructor(source: Any?, kind: Int, payload: Any?) {
        this.kind = kind
        this.source = source
        this.payload = payload
    }

    /**
     * Work-database helper, kind 0: source is the database that getDependentWorkIds queries, and
     * payload is an EntityAdapter built over that same database.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        source = database
        payload = EntityAdapter(database, 2)
    }

    /**
     * Wraps another encoder-profile source, so that filterCameraInfo and isSupported can drop
     * video profiles whose sizes the SizeQuirk entries exclude.
     */
    constructor(profiles: EncoderProfilesSource, quirks: QuirkList) {
        kind = 6
        source = profiles
        // Collects only the SizeQuirk entries. When the SizeFilter's quirk list ends up empty,
        // both encoder methods pass the wrapped source's answer through unchanged.
        val list = quirks.getAll(SizeQuirk::class.java)
        payload = SizeFilter(list)
    }

    /**
     * Kind 21 keeps the GoalRow in payload and leaves source null. toString prints the strength
     * vector only when source is non-null.
     */
    constructor(row: GoalRow) {
        kind = 21
        payload = row
    }

    /**
     * Sets up the paired containers that later methods lock on or fill. Any kind other than 5, 7
     * or 27 leaves both slots null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 5 is the shape initialize needs: source is a bare lock object, and payload is
            // the id-to-camera map filled under that lock.
            5 -> {
                source = Any()
                payload = LinkedHashMap<String, Any?>()
                HashSet<Any?>()
            }
            // Kind 7 gives each slot its own insertion-ordered map. snapshotValues locks on source
            // and copies the values of payload.
            7 -> {
                source = LinkedHashMap<Any?, Any?>()
                payload = LinkedHashMap<Any?, Any?>()
            }
            // Kind 27 holds the two sorted rule maps that evaluateRules walks, source first and
            // then payload, each in ascending integer key order.
            27 -> {
                source = TreeMap<Int, Any?>()
                payload = TreeMap<Int, Any?>()
            }
            else -> HashSet<Any?>()
        }
    }

    /**
     * Wraps a TokenRegistry. The fresh object in payload is the lock that contains, remove,
     * removeAll and tokenFor all take, so registry access through this wrapper is serialised.
     */
    constructor(registry: TokenRegistry) {
        kind = 12
        source = registry
        payload = Any()
    }

    /**
     * Binds a constraint object and an anchor name for kind 20. Side 0 gives "top" and 1 gives
     * "bottom"; any other value logs an error and keeps "top".
     */
    constructor(side: Int, target: CLObject) {
        kind = 20
        source = target
        var name = "top"
        if (side != 0) {
            if (side != 1) {
                Log.e("CCL", "horizontalAnchorIndexToAnchorName: Unknown horizontal index")
            } else {
                name = "bottom"
            }
        }
        // connect uses this name as the key under which it stores the anchor array in the object.
        payload = name
    }

    /**
     * Keeps the animation bounds as compat insets, the lower bound in source and the upper in
     * payload; toString prints both for kind 1.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        kind = 1
        source = Insets.toCompatInsets(bounds.lowerBound)
        payload = Insets.toCompatInsets(bounds.upperBound)
    }

    /**
     * Registers an emoji text watcher on the field and then switches the field to the shared
     * editable factory, creating that factory on first use.
     */
    constructor(text: EditText) {
        kind = 17
        source = text
        val watcher = EmojiTextWatcher(text)
        payload = watcher
        text.addTextChangedListener(watcher)
        // Double-checked creation: the outer check skips the lock once the factory exists, and the
        // inner check under LOCK stops two threads from each building one.
        if (EmojiEditableFactory.instance == null) {
            synchronized(EmojiEditableFactory.LOCK) {
                if (EmojiEditableFactory.instance == null) {
                    val factory = EmojiEditableFactory()
                    // Loads the layout change-watcher class reflectively without initialising it.
                    // If loading throws, watcherClass stays unset and the factory is still
                    // installed.
                    try {
                        EmojiEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            EmojiEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // left unset when the class cannot be loaded
                    }
                    EmojiEditableFactory.instance = factory
                }
            }
        }
        // Every field set up this way shares the single factory instance.
        text.setEditableFactory(EmojiEditableFactory.instance)
    }

    /**
     * Asks the wrapped source for the profiles at this quality. When size quirks apply, it keeps
     * only the video profiles whose width and height appear in supportedSizes. Example: profiles
     * at 1920x1080 and 1280x720 with only 1280x720 supported yield a copy holding just the
     * 1280x720 profile; if no size matches, the result is null.
     */
    override fun filterCameraInfo(quality: Int): EncoderProfiles? {
        val source = this.source
        val extendedCameraConfigProviderStore: EncoderProfilesSource = source as EncoderProfilesSource
        // An unsupported quality returns null before any profiles are requested.
        if (!extendedCameraConfigProviderStore.isSupported(quality)) {
            return null
        }
        val peek: EncoderProfiles? = extendedCameraConfigProviderStore.filterCameraInfo(quality)
        val payload = this.payload
        val uniqueAppTargetObjectsStore: SizeFilter = payload as SizeFilter
        return if ((uniqueAppTargetObjectsStore.quirks as ArrayList<*>).isEmpty()) {
            peek
        } else if (peek == null) {
            null
        } else if ((uniqueAppTargetObjectsStore.quirks as ArrayList<*>).isEmpty()) {
            peek
        } else {
            // The rebuilt profiles keep the original duration, recommended file format and audio
            // profiles; only the video list is narrowed.
            val arrayList: ArrayList<VideoProfile> = ArrayList<VideoProfile>()
            for (item in peek.videoProfiles() as List<VideoProfile>) {
                val appTarget = Size(item.width, item.height)
                if ((uniqueAppTargetObjectsStore.supportedSizes as Set<*>).contains(appTarget)) {
                    arrayList.add(item)
                }
            }
            if (arrayList.isEmpty()) {
                null
            } else {
                ImmutableEncoderProfiles.create(
                    peek.defaultDurationSeconds(),
                    peek.recommendedFileFormat(),
                    peek.audioProfiles(),
                    arrayList
                )
            }
        }
    }

    /**
     * Mirrors the decision of filterCameraInfo without building filtered profiles. The result is
     * true when the wrapped source supports the format and, if quirks apply, at least one of its
     * video sizes is in supportedSizes.
     */
    override fun isSupported(outputFormat: Int): Boolean {
        val source = this.source
        val extendedCameraConfigProviderStore: EncoderProfilesSource = source as EncoderProfilesSource
        var peek: Boolean
        if (!extendedCameraConfigProviderStore.isSupported(outputFormat)) {
            peek = false
        } else {
            val payload = this.payload
            val uniqueAppTargetObjectsStore: SizeFilter = payload as SizeFilter
            // With no quirks, the wrapped source's answer stands and no profiles are fetched.
            if ((uniqueAppTargetObjectsStore.quirks as ArrayList<*>).isEmpty()) {
                peek = true
            } else {
                val peek2: EncoderProfiles? = extendedCameraConfigProviderStore.filterCameraInfo(outputFormat)
                peek = if (peek2 == null) {
                    false
                } else if ((uniqueAppTargetObjectsStore.quirks as ArrayList<*>).isEmpty()) {
                    // xor true negates the emptiness test, so this is true when at least one video
                    // profile exists.
                    peek2.videoProfiles().isEmpty() xor true
                } else {
                    val supportedOutputSizes: List<VideoProfile> = peek2.videoProfiles() as List<VideoProfile>
                    var z = false
                    // Stops at the first supported size, because a single match is enough for
                    // true.
                    for (item in supportedOutputSizes) {
                        val size = Size(item.width, item.height)
                        if ((uniqueAppTargetObjectsStore.supportedSizes as Set<*>).contains(size)) {
                            z = true
                            break
                        }
                    }
                    z
                }
            }
        }
        return peek
    }

    /**
     * Each call builds a new ContextualService from the holder's context and whatever the
     * dependency provider returns on that call; nothing is cached here.
     */
    override fun get(): Any {
        val context = (this.source as ContextHolder).context as Context
        val dependency = (this.payload as DependencyProvider).get()
        return ContextualService(
            context,
            dependency as Dependency
        )
    }

    /**
     * Failure path of the future: the request in source is first removed from encoder.n. The code
     * then passes 1 to encoder.a for a MediaCodec.CodecException and 0 for any other throwable,
     * together with the message and the throwable.
     */
    override fun onFailure(throwable: Throwable) {
        val manager = this.payload as BufferAcquisition
        manager.encoder.n.remove(
            this.source as BufferRequest
        )
        if (throwable is MediaCodec.CodecException) {
            manager.encoder.a(
                1,
                throwable.message,
                throwable
            )
        } else {
            manager.encoder.a(
                0,
                throwable.message,
                throwable
            )
        }
    }

    /**
     * Success only removes the request from encoder.n; the delivered item is ignored.
     */
    override fun onSuccess(item: Any?) {
        val manager = this.payload as BufferAcquisition
        manager.encoder.n.remove(
            this.source as BufferRequest
        )
    }

    /**
     * Kind 1 prints both insets. Kind 21 prints the nine strength values, indices 0 through 8, of
     * the SolverVariable in source followed by source itself, as "[ v0 v1 … v8 ] source". Every
     * other kind uses the default Object string.
     */
    override fun toString(): String {
        return when (this.kind) {
            1 -> "Bounds{lower=${this.source} upper=${this.payload}}"
            21 -> {
                val bounds = this.source as SolverVariable?
                var s: String = "[ "
                if (bounds != null) {
                    for (i in 0..8) {
                        s = "$s${(this.source as SolverVariable).strengthVector[i]} "
                    }
                }
                "$s] ${this.source}"
            }
            else -> super.toString()
        }
    }

    /**
     * Reads the registry under the payload lock, so the check cannot interleave with remove or
     * removeAll running on another thread through this wrapper.
     */
    fun contains(id: WorkGenerationalId): Boolean {
        synchronized(this.payload!!) {
            return (this.source as TokenRegistry).tokens.containsKey(id)
        }
    }

    /**
     * Copies the values under the source lock, so the caller gets a snapshot in insertion order
     * that later changes to the map do not alter.
     */
    fun snapshotValues(): LinkedHashSet<Any?> {
        synchronized(lock = this.source!!) {
            return LinkedHashSet<Any?>((this.payload as LinkedHashMap<*, *>).values)
        }
    }

    /**
     * Main thread only, and it requires the reader in source to be set. It returns how many more
     * images can be acquired: a maximum of 4 with 3 acquired leaves 1. The subtraction runs under
     * the proxy lock, so acquiredCount cannot change partway through.
     */
    fun remainingCapacity(): Int {
        Threads.checkMainThread()
        Preconditions.checkState((this.source as ImageReaderProxy?) != null, "The ImageReader is not initialized.")
        val proxy = this.source as ImageReaderProxy
        synchronized(proxy.lock) {
            return proxy.imageReader.getMaxImages() - proxy.acquiredCount
        }
    }

    fun getDependentWorkIds(id: String): ArrayList<String?> {
        // Binds one parameter, the prerequisite id whose dependent work specs are wanted.
        val query = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        query.bindString(1, id)
        val db: RoomDatabase = this.source as WorkDatabase_Impl
        // Room rejects this blocking query inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = dbQuery(db, query, false)
        val list: ArrayList<String?>
        try {
            // Pre-sized to the row count; an id with no dependents returns an empty list.
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
        } finally {
            // Runs even when reading a row throws, so the cursor is closed and the pooled query is
            // released on every path.
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Registers every camera the factory reports, keyed by id, under the source lock. The ids are
     * first copied into a LinkedHashSet, so duplicates collapse and order is kept. A
     * CameraUnavailableException is rethrown as InitializationException, and any cameras added
     * before it stay in the map.
     */
    @Throws(InitializationException::class)
    fun initialize(factory: CameraFactory) {
        synchronized(this.source!!) {
            try {
                for (s in LinkedHashSet<String>(factory.availableCameraIds as ArrayList<String>)) {
                    Logger.d("CameraRepository", "Added camera: " + s)
                    (this.payload as LinkedHashMap<String, Any?>)[s] = factory.getCamera(s)
                }
            } catch (e: CameraUnavailableException) {
                throw InitializationException(e)
            }
        }
    }

    /**
     * Stores the anchor in the CLObject held in source, under the key held in payload, as a
     * four-element array of target, side name, margin and gone margin. Example: target t, side 1,
     * margin 8, gone margin 0 gives ["t", "bottom", 8, 0]. Sides other than 0 and 1 log an error
     * and use "top".
     */
    fun connect(anchor: Anchor, margin: Float, goneMargin: Float) {
        val side = anchor.side
        var name = "top"
        if (side != 0) {
            if (side != 1) {
                Log.e("CCL", "horizontalAnchorIndexToAnchorName: Unknown horizontal index")
            } else {
                name = "bottom"
            }
        }
        // The array starts from an empty char buffer, and its elements are appended in the fixed
        // order target, side, margin, gone margin.
        val array: CLContainer = CLArray(CharArray(0))
        array.add(CLString.from(anchor.target.toString()))
        array.add(CLString.from(name))
        array.add(CLNumber(margin))
        array.add(CLNumber(goneMargin))
        (this.source as CLObject).put(this.payload as String?, array)
    }

    fun acquireImage() {
        Threads.checkMainThread()
        Preconditions.checkState(remainingCapacity() > 0, "Too many acquire images. Close image to be able to process next.")
        throw NullPointerException()
    }

    /**
     * Takes the same lock as contains and returns whatever token the registry removed for the id.
     */
    fun remove(id: WorkGenerationalId): StartStopToken? {
        return synchronized(this.payload!!) {
            (this.source as TokenRegistry).remove(id)
        }
    }

    /**
     * Removes every token for the work spec id in a single locked call.
     */
    fun removeAll(workSpecId: String): List<*>? {
        return synchronized(this.payload!!) {
            (this.source as TokenRegistry).removeAll(workSpecId)
        }
    }

    /**
     * Looks up the token through the registry's tokenFor while holding the same lock.
     */
    fun tokenFor(id: WorkGenerationalId): StartStopToken? {
        return synchronized(this.payload!!) {
            (this.source as TokenRegistry).tokenFor(id)
        }
    }

    /**
     * Runs the source rules and then the payload rules in ascending key order. Each rule gets a
     * one-element list holding the single D2_2 built from the event.
     */
    fun evaluateRules(scope: Scope, event: EventHolder) {
        val b: D2_2 = D2_2(event)
        val source = this.source as TreeMap<Int, o_2>
        for (key in source.keys) {
            // A copy of event.current is taken before each source rule runs. If the rule's result
            // is a g_2 whose M.k value is 2, or is not a g_2 at all (counted as -1), current is
            // set back to that copy. Any other value leaves the rule's changes in place.
            val c2: c_2 = (event.current as c_2).clone() as c_2
            val obj3: n_2 = (source.get(key) as o_2).a(scope, Collections.singletonList(b))
            val c: Int = if (obj3 is g_2) M.k(obj3.t) else -1
            if (c != 2 && c != -1) {
                continue
            }
            event.current = c2
        }
        val payload = this.payload as TreeMap<Int, o_2>
        // The payload rules run with no snapshot or restore, and their M.k values are not used
        // here.
        for (key in payload.keys) {
            val b2: n_2 = (payload.get(key) as o_2).a(scope, Collections.singletonList(b))
            if (b2 is g_2) {
                M.k(b2.t)
            }
        }
    }

    /**
     * Assigns value to the name held in payload within the Scope held in source, then returns that
     * same scope.
     */
    override fun c(value: n_2): Scope {
        val obj = this.payload as String
        val g: Scope = this.source as Scope
        g.assign(obj, value)
        return g
    }

    /**
     * Dispatches on kind. Each branch casts value and the slots to the types it expects, so an
     * input of the wrong type throws ClassCastException.
     */
    override fun apply(value: Any): Any {
        return when (this.kind) {
            // Kind 2 turns a Stripe session into a launch intent for the Google Pay activity. The
            // intent carries the basket's gross amount and currency, the environment, the client
            // secret, a country code and the payee name.
            2 -> {
                val session = value as StripeSession
                val handler = this.source as GooglePayMethod
                val context: Context = handler.context
                val intent = Intent(context, StripeGooglePayPaymentActivity::class.java)
                val basket = this.payload as BasketModel
                intent.putExtra("STRIPE_GOOGLE_PAY_COST", basket.purchasePrice.grossAmount.unitValue)
                intent.putExtra("STRIPE_GOOGLE_PAY_CURRENCY_CODE", basket.purchasePrice.grossAmount.currency.code)
                val settings: StripeConfig = handler.config.config
                val isTest = settings.stripeGooglePayTestEnvironment
                // The configured test flag selects the test environment; otherwise production is
                // used.
                val environment = if (isTest) GooglePayEnvironment.Test else GooglePayEnvironment.Production
                intent.putExtra("STRIPE_GOOGLE_PAY_ENVIRONMENT", environment)
                intent.putExtra("STRIPE_CLIENT_SECRET", session.clientSecret)
                val countryCode: String? = session.countryCode
                // The session's country code is used when present; the configured default applies
                // only when it is null.
                intent.putExtra(
                    "STRIPE_GOOGLE_PAY_COUNTRY_CODE",
                    countryCode ?: settings.defaultCountryCode
                )
                intent.putExtra(
                    "STRIPE_GOOGLE_PAY_MERCHANT_NAME",
                    settings.fullPayeeName
                )
                LaunchIntent(intent)
            }
            // Kind 4 converts the extended token using the client id and secret held in the
            // payload result.
            4 -> {
                val ext = value as TokenModelExt
                val request = this.payload as ProviderResult
                val clientId = request.clientId
                val repository = this.source as TokenManager
                // The token is checked before it is returned, so downstream sees it only after
                // requireValid returns.
                val model: TokenModel = TokenManager.toTokenModel(repository, ext, clientId, request.clientSecret)
                TokenManager.requireValid(repository, model)
                model
            }
            // Kind 9: when authorized, app-state changes with repeats dropped are switch-mapped
            // through the session monitor, so each new state cancels the previous inner stream.
            // When not authorized, a never-emitting observable is returned, which neither emits
            // nor completes.
            9 -> {
                val authorized = value as Boolean
                val observable: Observable<*>
                if (authorized == true) {
                    val states: Observable<*> = (this.source as AppStateTracker).stateSubject.distinctUntilChanged()
                    val monitor = this.payload as SessionMonitor
                    observable = (states as Observable<Any>).switchMap(SessionMapper(monitor, 1) as Function<Any, Observable<Any>>)
                } else {
                    observable = ObservableNever.INSTANCE
                }
                observable
            }
            // Kind 10 builds a ticket-reminder notification that opens the purchase screen for
            // this product and the ticket's variant, with the from-notification flag set, and then
            // shows it.
            10 -> {
                val product = value as ProductModel
                val worker = this.source as TicketlessTicketNotificationWorker
                val notifications = worker.notificationsManager
                val context = worker.context
                val intent = Intent(context, PurchaseActivity::class.java)
                intent.putExtra("PRODUCT", product)
                val ticket = this.payload as TicketModel
                intent.putExtra("VARIANT_ID", ticket.productVariantId)
                intent.putExtra("travel.ticketless.app.from_ticket_notification", true)
                val config = ReminderNotificationConfig(worker, 6, ticket)
                val notification: Notification = (notifications as ZenbeVoNotificationsManager)
                    .buildNotification("channel_ticket_reminders", intent, 0, config as NotificationCompat.Builder.() -> NotificationCompat.Builder)
                // The notification id comes from the ticket id's hash, so the same ticket always
                // gets the same id.
                val hashCode = ticket.ticketId.hashCode()
                (worker.notificationsManager as ZenbeVoNotificationsManager).showNotification(hashCode, notification)
                Unit
            }
            // Kinds 13 and 14 load the routes for the agency id held in payload, passing an empty
            // Optional as null. Only kind 13 maps the result into list rows.
            13 -> {
                val optional: Optional<*> = value as Optional<*>
                val repository = (this.source as RouteListViewModel).repository
                val obj2 = this.payload as String
                val obj3 = optional.orElse(null) as String?
                // The routes as the list's rows (RouteItem), loading and error states kept.
                (repository as TransitRouteRepository).routesForAgency(obj2, obj3).map(app.routelist.RouteListTransform)
            }
            14 -> {
                val optional: Optional<*> = value as Optional<*>
                val repository = (this.source as GalroVelViewModel).repository
                val obj2 = this.payload as String
                val obj3 = optional.orElse(null) as String?
                (repository as TransitRouteRepository).routesForAgency(obj2, obj3)
            }
            // Kind 15 turns a stop query into a stream of stop lists. Map bounds go through the
            // cache-or-network path below; centre queries go straight to the network.
            15 -> {
                val query = value as StopQuery
                val repository = this.source as TransitStopRepository
                val callback = this.payload as StopListSync
                val api = repository.api
                val observable: Observable<*>
                when (query) {
                    is MapBounds -> {
                        val settingsProvider = repository.settings
                        (settingsProvider as ClientConfigSource).client
                        // The network fetch uses the bounds that scaleBounds returns for 3.0,
                        // while the displayed stops use those for 2.0.
                        val fetchArea: MapBounds = TransitStopRepository.scaleBounds(repository, query, 3.0)
                        (settingsProvider as ClientConfigSource).client
                        val displayArea: MapBounds = TransitStopRepository.scaleBounds(repository, query, 2.0)
                        val cache = repository.queryStore as StopQueryCacheStore
                        // Cached query entries older than stopsCacheMinutes are skipped. With a
                        // 10-minute setting, an entry stamped 11 minutes ago compares below the
                        // cutoff and is dropped.
                        val maxAgeMs: Long = Duration.ofMinutes((cache.config as ClientConfigSource).client.stopsCacheMinutes).toMillis()
                        val type = StoreType.GLOBAL
                        val list = (cache.stores as StoreRegistry).getStore(type)
                            .get("query_cache", TransitStopCacheMapper.QUERY_MAPPER) as List<*>?
                        // the store can answer when a fresh cached query covers the area
                        var covered = false
                        if (list != null) {
                            val fresh = ArrayList<Any?>()
                            for (entry in list) {
                                if ((entry as TransitStopQueryCacheEntry).timestamp.compareTo(
                                        TimeUtils.now(cache.clock).minus(Duration.ofMillis(maxAgeMs))
                                    ) < 0
                                ) {
                                    continue
                                }
                                fresh.add(entry)
                            }
                            for (entry in fresh) {
                                val cachedEntry = entry as TransitStopQueryCacheEntry
                                // A detailed request accepts only detailed cached queries; a
                                // non-detailed request accepts any cached query.
                                if (if (fetchArea.detailed) cachedEntry.query.detailed else true) {
                                    val cached = cachedEntry.query
                                    // Covered means the fetch area lies inside one cached area on
                                    // both axes. Example: fetch x from 2 to 5 within cached x from
                                    // 1 to 6, with y likewise contained.
                                    if (fetchArea.minX >= cached.minX &&
                                        fetchArea.maxX <= cached.maxX &&
                                        fetchArea.minY >= cached.minY &&
                                        fetchArea.maxY <= cached.maxY
                                    ) {
                                        covered = true
                                        break
                                    }
                                }
                            }
                        }
                        val store = repository.store
                        // When covered, only the local store is read. Errors go to ErrorHandler,
                        // and each result is passed to MarkerCacheConsumer together with the
                        // callback.
                        if (covered) {
                            val map = (store as ZenbeVoTransitRoomStore).findStopsWithin(displayArea.toLocationBounds())
                                .map(StopListMapper.CONVERT_STOP_LIST)
                            val next = SingleResumeNext(map, ErrorHandler(13, callback))
                            observable = SingleDoOnSuccess(next, MarkerCacheConsumer(callback, 2)).toObservable()
                        } else {
                            // When not covered, the store's bounded list is the first source. The
                            // network result follows it: it is written to the cache, filtered to
                            // the display area, and replaced through StoreFallback on error.
                            val map = (store as ZenbeVoTransitRoomStore).findStopsWithin(displayArea.toLocationBounds())
                                .map(StopListMapper.CONVERT_STOP_LIST_BOUNDED)
                            val next = SingleResumeNext(map, MultiAdapter(21, callback) as Function<Throwable, SingleSource<Any>>)
                            val success = SingleDoOnSuccess(next, MarkerCacheConsumer(callback, 3))
                            val fetched = TransitStopRepository.fetchStops(repository, api, fetchArea).map(StopListMapper.CONVERT_STOP_LIST_ALT)
                            val writer = StopListCacheWriter(callback, repository, fetchArea)
                            val filtered = SingleDoOnSuccess(fetched, writer).map(AreaFilter(15, displayArea))
                            val fallback = StoreFallback(callback, repository, displayArea, 20)
                            val flowable = Flowable.fromArray<SingleSource<*>>(success, SingleResumeNext(filtered, fallback))
                            val identity = Functions.identity<SingleSource<*>>()
                            Objects.requireNonNull(identity, "mapper is null")
                            ObjectHelper.verifyPositive(2, "prefetch")
                            // Concat-mapping with the identity function subscribes to the two
                            // singles strictly one after the other, so the local list is always
                            // emitted before the network list, whichever would finish first.
                            val single = FlowableConcatMapSingle<SingleSource<*>, Any>(flowable, identity as Function<SingleSource<*>, SingleSource<out Any>>, ErrorMode.BOUNDARY, 2)
                            observable = ObservableFromPublisher(single)
                        }
                    }
                    is CenterQuery -> {
                        // A centre query always calls the network, and CONVERT_ERROR supplies the
                        // stream that replaces an error.
                        val map = TransitStopRepository.fetchStops(repository, api, query).map(StopListMapper.CONVERT_STOP_LIST_DEFAULT)
                        val success = SingleDoOnSuccess(map, MarkerCacheConsumer(callback, 1))
                        observable = SingleResumeNext(success, StopListMapper.CONVERT_ERROR as Function<Throwable, SingleSource<Any>>).toObservable()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                observable
            }
            // Kind 16 looks up the adapter's item at the holder's current binding position. It
            // emits that item only when it is a DisruptionItem; any other row yields a
            // never-emitting observable.
            16 -> {
                val obj3 = (this.source as ListAdapter<*, *>).currentList
                    .get((this.payload as RecyclerView.ViewHolder).bindingAdapterPosition)
                if (obj3 is DisruptionItem) {
                    Observable.just(obj3)
                } else {
                    ObservableNever.INSTANCE
                }
            }
            // Kind 18 waits for the order for the request's basket, using the checkout response.
            18 -> {
                val response = value as CheckoutResponseModel
                val request = this.payload as CheckoutRequestModel
                val service = this.source as PurchaseRepository
                PurchaseRepository.awaitOrder(service, request.basketId, response)
            }
            // Kind 22 unpacks the triple into two nullable strings and a nullable direction, then
            // loads the display for the query held in payload.
            22 -> {
                val triple = value as Triple<*, *, *>
                val first = triple.first as String?
                val second = triple.second as String?
                val direction = triple.third as VehicleDirectionModel?
                (this.source as VehicleDisplaySource).loadDisplay(this.payload as VehicleDisplayQuery, first, second, direction)
            }
            // Kind 26 runs checkout with the purchase data and the optional intent, then maps the
            // result. If the Maybe completes empty, the outcome built below is emitted instead.
            26 -> {
                val params = value as CheckoutParams
                val api = (this.source as PurchaseManager).api as PurchaseApiImpl
                val customerId = params.smartcardId
                val intent = this.payload as Intent?
                val maybe: Maybe<*> = api.checkout(
                    params.basket, params.paymentMethod, params.recipient, params.startDate,
                    customerId, params.smartcardNumber, params.address, intent
                )
                val map = MaybeMap(maybe, PurchaseMappers.TO_OUTCOME)
                val basket: BasketModel = params.basket
                val type: CreateBasketProductType = PurchaseManager.productTypeOf(basket)
                // Only the first basket item decides the activation type. An empty basket, a
                // missing variant or a variant that is not a ProductVariantModel gives
                // ActivationType.Unknown.
                val item = (basket.items as List<*>).firstOrNull() as BasketItemModel?
                val variant: ProductVariant? = item?.variant
                val activation: ActivationType =
                    (variant as? ProductVariantModel)?.activationType ?: ActivationType.Unknown
                val outcome = PurchaseOutcome(type, params.recipient, activation)
                MaybeToSingle(map, outcome)
            }
            else -> {
                // Default branch, taken by every kind not listed above. It logs the number of
                // favourites at debug level along with a caller frame, then returns the list
                // sorted.
                val items = value as List<*>
                val type = ClassUtils.classOf(this.source!!)
                val level = LogLevel.DEBUG
                if (LogDispatcher.isEnabled(level)) {
                    val elements: Array<StackTraceElement> = DebugUtils.captureStackTrace("stackTrace")
                    var element: StackTraceElement? = null
                    if (elements.size != 0) {
                        // Uses frame 4 when there are more than four frames, and otherwise the
                        // last frame. Three frames give index 2; no frames leave the method name
                        // "n/a" and the line -1.
                        element = if (elements.size <= 4) elements[elements.size - 1] else elements[4]
                    }
                    val message = DebugUtils.builder(items.size, "Emitted ", " favourites with type=")
                        .append(this.payload as FavouriteType?).toString()
                    val date = Date()
                    val id = Thread.currentThread().id
                    val name = Thread.currentThread().name
                    val methodName = element?.methodName ?: "n/a"
                    val lineNumber: Int = element?.lineNumber ?: -1
                    LogDispatcher.log(LogMessage(message, level, date, id, name, null, null, type, methodName, lineNumber))
                }
                // sortedWith returns a new list, and the input list is left unchanged.
                items.sortedWith(FavouriteComparator(0))
            }
        }
    }

    /**
     * Forwards the transport failure to the callback with the service call in place of the okhttp
     * call. Anything the callback throws is passed to throwIfFatal, and non-fatal errors are only
     * printed.
     */
    override fun onFailure(call: HttpCall, exception: IOException) {
        try {
            val usersApi: Callback<Any?> = this.source as Callback<Any?>
            val continuation: ServiceCall = this.payload as ServiceCall
            usersApi.onFailure(continuation, exception)
        } catch (e: Throwable) {
            HttpUtils.throwIfFatal(e)
            e.printStackTrace()
        }
    }

    /**
     * Logs "Failed to load URL:" with the URL held in source and the error text on the next line,
     * then completes the payload callback with null.
     */
    override fun d(error: zzaqz) {
        val text = error.toString()
        val sb: StringBuilder = StringBuilder()
        sb.append("Failed to load URL: ")
        sb.append(this.source as String?)
        AdsLog.error(
            sb.append('\n').append(text).toString()
        )
        (this.payload as LoadCallback).complete(null)
    }

    /**
     * Parses first. A parse failure is reported through onFailure and the method returns, so
     * onResponse only ever receives a parsed response. Exceptions thrown by either callback method
     * are passed to throwIfFatal, and non-fatal ones are printed.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val callback: Callback<Any?> = this.source as Callback<Any?>
        val serviceCall: ServiceCall = this.payload as ServiceCall
        val parsed: Response<Any?>
        try {
            parsed = serviceCall.parseResponse(response)
        } catch (e: Throwable) {
            HttpUtils.throwIfFatal(e)
            try {
                callback.onFailure(serviceCall, e)
            } catch (e2: Throwable) {
                HttpUtils.throwIfFatal(e2)
                e2.printStackTrace()
            }
            return
        }
        try {
            callback.onResponse(serviceCall, parsed)
        } catch (e: Throwable) {
            HttpUtils.throwIfFatal(e)
            e.printStackTrace()
        }
    }

}
