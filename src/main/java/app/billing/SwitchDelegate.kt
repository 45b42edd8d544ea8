/*
 * Bundles many unrelated callbacks and mappings into one class, each one driven by the object held
 * in target. Every constructor fixes kind and usually target, and every interface method casts
 * target to the one type it needs. An instance therefore only works for the methods that match how
 * it was built. apply picks its mapping from kind. The density constructor feeds the fling methods
 * through FlingMath, and the spring constructor feeds the vector methods through
 * VectorizedFloatAnimationSpec. The rest write JSON, store into a cache, handle window insets,
 * build the license screen, report ad-signal results and forward binder or measurement calls.
 */
package app.billing

import adsinit.FlagsHolder as AdsFlags
import X9.j_2 as AdsRuntime
import adlog.AdsLog
import adsutil.Hashing
import adsutil.JsonBodyWriter
import app.agencies2.AgencyRepository
import co.zenbevo.android.lib.agencies_api.AgencyModel as AgencyData
import app.agencies.AgenciesViewModel as AgencyListViewModel
import agencylist.AgencySwitch
import com.google.android.gms.measurement.api.AppMeasurementSdk.OnEventListener

import android.app.Service
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.BadParcelableException
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.ListView

import androidx.appcompat.widget.o1_2
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.google.android.gms.internal.maps.MapsProxyAccess
import com.google.android.gms.internal.maps.zza as BinderProxy
import cache.ArgSwitch
import coil.memory.MemoryCache.Value
import cache.StrongCache

import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting as CrashlyticsReporter
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.purchase_api.model.BasketModel
import co.zenbevo.android.lib.reservations_api.impl.ForegroundReservationsRefresher
import co.zenbevo.android.lib.reservations_api.impl.ZenbeVoReservationsWorker
import co.zenbevo.android.lib.reservations_api.model.ReservationListModel
import co.zenbevo.android.lib.ui.datepicker.DatePickerFragment

import coil.memory.MemoryCache

import com.google.android.gms.internal.ads.Ts
import com.google.android.gms.internal.ads.u6
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton

import common.LicenseResourceLoader
import common.PairCombiner
import common.TicketRefreshPresenter
import com.google.android.gms.tasks.OnCompleteListener
import config.RemoteSettings
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
import androidx.coordinatorlayout.widget.CoordinatorLayoutAccess
import providers.LazyFactory as InstanceFactory
import diagnostics.StackTraces
import kotlin.Unit as UiSignal
import fling.FlingMath

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableNever
import io.reactivex.rxjava3.internal.operators.single.SingleNever
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.IOException
import java.util.Date
import java.util.Objects
import java.util.concurrent.TimeUnit

import licenses.LicenseListAdapter
import app.logging.Logger2 as LogDispatcher
import app.logging.LogMessage as LogEntry
import com.google.android.gms.maps.internal.zzbu as ProjectionProxy
import markdown.ParserState
import measurement.MeasurementLog
import measurement.MeasurementRuntime
import measurement.NetworkResponseCallback
import contexts.AppContextHolder as ContextModule
import androidx.compose.animation.core.FloatDecayAnimationSpec
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.AnimationVector
import motion.ThresholdSpring
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec
import operatorlist.ErrorButtonIntent
import com.google.android.gms.internal.maps.zzc as ParcelCodec
import contexts.AppContextHolder
import selection.SelectionModel
import signals.LoadedWebView
import signals.SignalGenerator
import spline.DecelerationRate
import spline.FlingSpline
import spline.ScrollFriction
import androidx.compose.animation.core.FloatSpringSpec
import support.AgencyRequests
import app.util2.getBitmapSize
import support.SignalReports

import travel.ticketless.app.activities.purchase.gifting.GiftingFragment
import travel.ticketless.app.activities.purchase.operatorList.common.OperatorListContentFragment
import travel.ticketless.app.activities.ticket.onboarding.OnboardingFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.TicketDisplayFragment
import travel.ticketless.app.ui.views.ProductVariantInfoRowView

import androidx.compose.ui.unit.Density
import androidx.compose.animation.core.VectorizedFloatAnimationSpec
import weakcache.WeakCache
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.work.ListenableWorker.Result.Success

class SwitchDelegate : Function<Any, Any>, JsonBodyWriter, StrongCache, InstanceFactory, OnApplyWindowInsetsListener, FloatDecayAnimationSpec, Ts,
    NetworkResponseCallback, VectorizedFiniteAnimationSpec<AnimationVector>, OnCompleteListener<Any?> {
    /**
     * Holds the object that each method casts to, so calling a method on an instance built for
     * another purpose throws ClassCastException. setProductList is the only method that replaces
     * target after construction.
     */
    var target: Any? = null
    /**
     * apply switches on this value. Kinds 29, 19, 26, 9 and 25 set by the constructors below match
     * no listed apply branch, so apply on those instances falls to the else branch.
     */
    val kind: Int

    /**
     * Leaves target null until setProductList stores the product list in it.
     */
    constructor() {
        this.kind = 29
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Builds the fling physics used by the Float decay methods. physicalCoeff scales linearly with
     * density, so a density of 2.0 gives twice the coefficient of 1.0.
     */
    constructor(density: Density) {
        this.kind = 19
        val friction = ScrollFriction.value
        val fling = FlingMath()
        fling.friction = friction
        val scale = density.density
        fling.physicalCoeff = scale * 386.0878f * 160.0f * 0.84f
        this.target = fling
    }

    constructor(_s: String) {
        this.kind = 26
        this.target = androidx.recyclerview.widget.b_2(_s, 4)
    }

    constructor(model: SelectionModel) {
        this.kind = 9
        // toList builds a new list, so target keeps the entries as they were at construction and
        // later changes to model.entries do not show in it.
        this.target = model.entries.toList()
    }

    /**
     * When bounds are given, a ThresholdSpring is used, otherwise a FloatSpringSpec. VectorizedFloatAnimationSpec
     * applies the chosen spec to each vector component.
     */
    constructor(costperDistance: Float, costPerTime: Float, _bounds: AnimationVector?) {
        this.kind = 25
        val spec: FloatAnimationSpec = if (_bounds != null) {
            ThresholdSpring(costperDistance, costPerTime, _bounds)
        } else {
            FloatSpringSpec(costperDistance, costPerTime)
        }
        this.target = VectorizedFloatAnimationSpec<AnimationVector>(spec)
    }

    /**
     * target must be an o1_2 whose X is a ContextModule. Each call wraps that context in a new
     * AppContextHolder.
     */
    override fun create(): Any {
        val context = ((target as o1_2).X as ContextModule).context
        return AppContextHolder(context)
    }

    // kind selects which of the delegated mappings this instance performs
    override fun apply(o: Any): Any {
        return when (kind) {
            // Replaces only the basket, keeping the operator and products of the BasketState held
            // in target.
            0 -> {
                val model = o as BasketModel
                val state = target as BasketState
                state.copy(state.operator, state.products, model)
            }
            2 -> {
                // false yields an observable that never emits, so no refresh runs. A null value
                // matches neither branch and throws NoWhenBranchMatchedException.
                when (o as Boolean?) {
                    false -> ObservableNever.INSTANCE
                    true -> {
                        val presenter = target as TicketRefreshPresenter
                        // combineLatest emits only after both sources have emitted once. The
                        // interval's first tick comes at 0 ms, so emission starts as soon as
                        // refreshTrigger first emits, and then repeats every intervalMillis from
                        // the remote refresh policy.
                        Observable.combineLatest(
                            Observable.interval(
                                0L,
                                (presenter.settings as RemoteSettings).refreshPolicy().intervalMillis(),
                                TimeUnit.MILLISECONDS,
                                Schedulers.computation()
                            ),
                            presenter.refreshTrigger.observe(),
                            PairCombiner.DEFAULT
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Ignores the signal and yields only the next continue click, after which the stream
            // completes.
            5 -> {
                o as UiSignal
                (target as OnboardingFragment).continueClicks.take(1L)
            }
            8 -> {
                val agencyData = o as AgencyData
                val repository = target as AgencyRepository
                // Agency observation is moved to the IO scheduler, and each emission is mapped
                // through ArgSwitch with the chosen agency and the repository.
                repository.observeAgencies().subscribeOn(Schedulers.io()).flatMap(ArgSwitch(agencyData, 2, repository))
            }
            // If the typed value equals recipientName, the field shows an error, the inputs are
            // disabled and a never-emitting Single stops the flow. A null recipientName also
            // yields the never-emitting Single. Any other text passes through unchanged.
            11 -> {
                val input = o as String
                val fragment = target as GiftingFragment
                fragment.recipientName?.let { ownEmail ->
                    when (input == ownEmail) {
                        true -> {
                            fragment.binding.emailInputLayout.setError(fragment.getString(2132017765))
                            fragment.disableInputControls()
                            SingleNever.INSTANCE
                        }
                        false -> Single.just(input)
                    }
                } ?: SingleNever.INSTANCE
            }
            // Reports the error, then returns an observable that never emits, so the stream stays
            // silent instead of failing.
            12 -> {
                val error = o as Throwable
                val context = (target as TicketDisplayFragment).requireContext()
                CrashlyticsReporter.reportError(context, error, false)
                ObservableNever.INSTANCE
            }
            13 -> {
                o as UiSignal
                // Measures where the button sits on screen at the moment the signal arrives.
                val rect = Rect()
                ((target as ProductVariantInfoRowView).binding.first as MaterialButton).getGlobalVisibleRect(rect)
                rect
            }
            // Logs at debug level only when that level is enabled, then starts the network fetch
            // through fetchReservations.
            14 -> {
                (o as Number).toLong()
                val refresher = target as ForegroundReservationsRefresher
                val tag = refresher.javaClass
                val level = LogLevel.DEBUG
                if (LogDispatcher.isEnabled(level)) {
                    var element: StackTraceElement? = null
                    val elements = StackTraces.capture("stackTrace")
                    // Picks the frame to name in the log. With 10 captured frames it uses index 4,
                    // and with 3 frames it uses the last one (index 2). With no frames, the method
                    // name becomes "n/a" and the line -1.
                    if (elements.size != 0) {
                        element = if (elements.size <= 4) {
                            elements[elements.size - 1]
                        } else {
                            elements[4]
                        }
                    }
                    val date = Date()
                    val id = Thread.currentThread().id
                    val name = Thread.currentThread().name
                    val methodName = element?.methodName ?: "n/a"
                    val lineNumber = element?.lineNumber ?: -1
                    LogDispatcher.log(
                        LogEntry(
                            "=== Foreground reservations refresh fetching reservations from network...",
                            level, date, id, name, null, null, tag, methodName, lineNumber
                        )
                    )
                }
                ForegroundReservationsRefresher.fetchReservations(refresher)
            }
            // Uses the same logging pattern as kind 14, then reports the work as finished with a
            // WorkManager Success result.
            15 -> {
                o as ReservationListModel
                val tag = (target as ZenbeVoReservationsWorker).javaClass
                val level = LogLevel.DEBUG
                if (LogDispatcher.isEnabled(level)) {
                    var element: StackTraceElement? = null
                    val elements = StackTraces.capture("stackTrace")
                    if (elements.size != 0) {
                        element = if (elements.size <= 4) {
                            elements[elements.size - 1]
                        } else {
                            elements[4]
                        }
                    }
                    val date = Date()
                    val id = Thread.currentThread().id
                    val name = Thread.currentThread().name
                    val methodName = element?.methodName ?: "n/a"
                    val lineNumber = element?.lineNumber ?: -1
                    LogDispatcher.log(
                        LogEntry(
                            "Reservations refreshed successfully!",
                            level, date, id, name, null, null, tag, methodName, lineNumber
                        )
                    )
                }
                Success()
            }
            16 -> {
                val agencyData = o as AgencyData
                AgencyRequests.withAgency(agencyData, AgencySwitch(target as AgencyListViewModel, 2))
            }
            // Reads the intent stored in the error button's tag. Any other tag type throws
            // ClassCastException.
            23 -> {
                o as UiSignal
                val tag = (target as OperatorListContentFragment).binding.errorView.button.tag
                tag as ErrorButtonIntent
            }
            else -> {
                o as UiSignal
                (target as DatePickerFragment<*>).datePickerMode
            }
        }
    }

    /**
     * Computes the bitmap's size first so WeakCache can store it alongside the entry.
     */
    override fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        val size = bitmap.getBitmapSize()
        (target as WeakCache).put(key, bitmap, extras, size)
    }

    /**
     * The cast only checks that target is a VectorizedFloatAnimationSpec. The answer is always
     * false.
     */
    override val isInfinite: Boolean get() {
        target as VectorizedFloatAnimationSpec<*>
        return false
    }

    /**
     * This and the other AnimationVector methods delegate to the spec that the spring constructor
     * stored in target.
     */
    override fun getDurationNanos(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): Long {
        return (target as VectorizedFloatAnimationSpec<AnimationVector>).getDurationNanos(initialValue, targetValue, initialVelocity)
    }

    override val absVelocityThreshold: Float get() {
        return 0f
    }

    override fun onResponse(url: String, status: Int, failure: IOException?, responseBody: ByteArray?, headers: Map<String, List<String>>?) {
        (target as com.google.android.gms.measurement.internal.b_2).O(url, status, failure, responseBody, headers)
    }

    override fun getEndVelocity(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return (target as VectorizedFloatAnimationSpec<AnimationVector>).getEndVelocity(initialValue, targetValue, initialVelocity)
    }

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return (target as VectorizedFloatAnimationSpec<AnimationVector>).getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * Converts elapsed time to milliseconds and divides it by the fling duration to get progress.
     * For example, 150 ms of a 300 ms fling gives 0.5, and the spline's distance coefficient at
     * 0.5 times the signed distance is added to initialValue. A zero duration is treated as
     * finished (progress 1.0).
     */
    override fun getValueFromNanos(playTimeNanos: Long, initialValue: Float, initialVelocity: Float): Float {
        val playTimeMillis = playTimeNanos / 1000000L
        val info = (target as FlingMath).flingInfo(initialVelocity)
        val duration = info.duration
        val progress = if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f
        return Math.signum(info.initialVelocity) * info.distance * FlingSpline.flingPosition(progress).distanceCoefficient + initialValue
    }

    /**
     * Bodies under 10000 bytes are written as Base64 text. Larger ones get only an MD5 digest of
     * that text, and no digest field at all if the digest comes back null. bodylength is the raw
     * byte count, so a 12000-byte body writes bodydigest and bodylength 12000.
     */
    override fun writeTo(writer: JsonWriter) {
        writer.name("params").beginObject()
        val body = target as ByteArray
        val length = body.size
        val encoded = Base64.encodeToString(body, 0)
        if (length < 10000) {
            writer.name("body").value(encoded)
        } else {
            val digest = Hashing.digest(encoded, "MD5")
            if (digest != null) {
                writer.name("bodydigest").value(digest)
            }
        }
        writer.name("bodylength").value(length.toLong())
        writer.endObject()
    }

    /**
     * Always misses, so reads through this delegate never return a cached value.
     */
    override fun get(key: MemoryCache.Key): Value? {
        return null
    }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return (target as VectorizedFloatAnimationSpec<AnimationVector>).getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * The exponent gives the duration in seconds. It is truncated to whole milliseconds before
     * being scaled to nanoseconds.
     */
    override fun getDurationNanos(initialValue: Float, initialVelocity: Float): Long {
        return (Math.exp((target as FlingMath).splineDeceleration(initialVelocity) / (DecelerationRate.value - 1.0)) * 1000.0).toLong() * 1000000L
    }

    /**
     * The distance is friction times physicalCoeff times exp(rate/(rate-1) times the spline
     * deceleration). The sign follows the velocity, so a zero velocity returns initialValue.
     */
    override fun getTargetValue(initialValue: Float, initialVelocity: Float): Float {
        val fling = target as FlingMath
        val deceleration = fling.splineDeceleration(initialVelocity)
        val rate = DecelerationRate.value.toDouble()
        val coefficient = (fling.friction * fling.physicalCoeff).toDouble()
        val distance = (Math.exp(rate / (rate - 1.0) * deceleration) * coefficient).toFloat()
        return Math.signum(initialVelocity) * distance + initialValue
    }

    /**
     * Does nothing if the activity is destroyed or finishing. It takes the package name from the
     * task result on success and falls back to the activity's own package, then resolves the
     * layout and list id by name in that package's resources.
     */
    override fun onComplete(task: Task<Any?>) {
        val activity = target as OssLicensesMenuActivity
        val packageName = activity.packageName
        if (!activity.isDestroyed) {
            if (activity.isFinishing) {
                return
            }
            activity.p0 = LicenseResourceLoader.forPackage(activity, if (task.isSuccessful) task.result as String else packageName)
            val layoutInflater = activity.layoutInflater
            val licenseResources = activity.p0
            val resources = licenseResources.first as Resources
            activity.setContentView(
                layoutInflater.inflate(
                    resources.getXml(
                        resources.getIdentifier(
                            "libraries_social_licenses_license_menu_activity",
                            "layout", licenseResources.second as String
                        )
                    ), null, false
                )
            )
            val listResources = activity.p0
            activity.Y = activity.findViewById<View>(
                (listResources.first as Resources).getIdentifier("license_list", "id", listResources.second as String)
            ) as ListView
            val adapter = LicenseListAdapter(activity, activity)
            activity.Z = adapter
            activity.Y.setAdapter(adapter)
            activity.Y.setOnItemClickListener(androidx.appcompat.widget.O_2(2, this))
        }
    }

    /**
     * Success callback: logs, and only when the u6.I8 flag is true, reports an "sgs" event with
     * the current retry count and marks the generator initialized.
     */
    override fun p(value: Any?) {
        value as LoadedWebView
        AdsLog.debug("Initialized webview successfully for SDKCore.")
        if (AdsFlags.instance.flags.read(u6.I8) as Boolean) {
            val generator = target as SignalGenerator
            val reporter = generator.reporter
            val pairs = arrayOf(
                Pair("se", "query_g"),
                Pair("ad_format", "BANNER"),
                Pair("rtype", Integer.toString(6)),
                Pair("scar", "true"),
                Pair("sgi_rn", Integer.toString(generator.retryCount.get()))
            )
            SignalReports.send(reporter, "sgs", *pairs)
            generator.initialized.set(true)
        }
    }

    /**
     * Failure callback: logs, then reports an "sgf" event carrying the error message and retry
     * count. It retries while the u6.I8 flag is true, the generator is not yet initialized and the
     * count before incrementing is below the u6.J8 value. With a limit of 3, counts 0, 1 and 2
     * retry and 3 stops, and the counter grows on every such failure.
     */
    override fun q(error: Throwable) {
        AdsRuntime.A.g.g("SignalGeneratorImpl.initializeWebViewForSignalCollection", error)
        val generator = target as SignalGenerator
        val reporter = generator.reporter
        val retryCount = generator.retryCount
        val pairs = arrayOf(
            Pair("sgf_reason", error.message),
            Pair("se", "query_g"),
            Pair("ad_format", "BANNER"),
            Pair("rtype", Integer.toString(6)),
            Pair("scar", "true"),
            Pair("sgi_rn", Integer.toString(retryCount.get()))
        )
        SignalReports.send(reporter, "sgf", *pairs)
        AdsLog.warn("Failed to initialize webview for loading SDKCore. ", error)
        val flags = AdsFlags.instance
        if ((flags.flags.read(u6.I8) as Boolean) && !generator.initialized.get()) {
            val attempt = retryCount.getAndIncrement()
            if (attempt < (flags.flags.read(u6.J8) as Int)) {
                generator.initializeWebView()
            }
        }
    }

    override fun trimMemory(level: Int) {
    }

    /**
     * Takes the spline's velocity coefficient times distance over duration, a per-millisecond
     * rate, and multiplies by 1000 to give units per second.
     */
    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: Float, initialVelocity: Float): Float {
        val playTimeMillis = playTimeNanos / 1000000L
        val info = (target as FlingMath).flingInfo(initialVelocity)
        val duration = info.duration
        val point = FlingSpline.flingPosition(if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f)
        return Math.signum(info.initialVelocity) * point.velocityCoefficient * info.distance / duration * 1000.0f
    }

    /**
     * Returns the live builder, not a copy, and only when the parser state is an
     * org.commonmark.internal.b_2 holding text. Empty text or any other state type gives null.
     */
    fun paragraphContent(): StringBuilder? {
        val state = target as ParserState
        if (state is org.commonmark.internal.b_2) {
            val builder = state.b.b
            if (builder.length == 0) {
                return null
            }
            return builder
        }
        return null
    }

    /**
     * Acts only when the insets differ from those last stored. It then stores them, draws the
     * status-bar background only for a positive top inset, skips drawing when there is neither a
     * top inset nor a background, and requests a new layout. The insets are always returned
     * unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val coordinatorLayout = target as CoordinatorLayout
        if (!Objects.equals(coordinatorLayout.lastWindowInsets, insets)) {
            CoordinatorLayoutAccess.setLastInsets(coordinatorLayout, insets)
            val isTopVisible = insets.systemWindowInsetTop > 0
            CoordinatorLayoutAccess.setDrawStatusBarBackground(coordinatorLayout, isTopVisible)
            coordinatorLayout.setWillNotDraw(!isTopVisible && coordinatorLayout.background == null)
            val impl = insets
            if (!impl.isConsumed) {
                val count = coordinatorLayout.childCount
                for (i in 0 until count) {
                    val child = coordinatorLayout.getChildAt(i)
                    if (child.fitsSystemWindows && (child.layoutParams as LayoutParams).behavior != null && impl.isConsumed) {
                        break
                    }
                }
            }
            coordinatorLayout.requestLayout()
        }
        return insets
    }

    /**
     * Sends transaction 3 through the proxy, reads a VisibleRegion from the reply and recycles the
     * parcel. A RemoteException is rethrown as the unchecked RuntimeRemoteException.
     */
    fun getVisibleRegion(): VisibleRegion {
        try {
            val proxy: BinderProxy = target as ProjectionProxy
            val parcel = MapsProxyAccess.transact(proxy, 3, MapsProxyAccess.obtainData(proxy))
            val region = ParcelCodec.zza(parcel, VisibleRegion.CREATOR) as VisibleRegion
            parcel.recycle()
            return region
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Under the lock on sdk.e, a listener already present as the first element of a stored pair is
     * logged and ignored. Otherwise it is wrapped once and stored. Registration is then tried
     * directly through sdk.i. The listed exception types, or a null sdk.i, fall back to sdk.f, and
     * any other exception propagates.
     */
    fun registerEventListener(listener: OnEventListener) {
        val sdk = target as com.google.android.gms.internal.measurement.d0_2
        val listenerWrapper: com.google.android.gms.internal.measurement.b0_2
        synchronized(sdk.e) {
            for (i in 0 until sdk.e.size) {
                if (listener == (sdk.e[i] as Pair<*, *>).first) {
                    Log.w(sdk.a, "OnEventListener already registered.")
                    return
                }
            }
            listenerWrapper = com.google.android.gms.internal.measurement.b0_2(listener)
            sdk.e.add(Pair(listener, listenerWrapper))
        }
        if (sdk.i != null) {
            try {
                sdk.i.registerOnMeasurementEventListener(listenerWrapper)
                return
            } catch (e: Exception) {
                when (e) {
                    is RemoteException, is BadParcelableException, is IllegalArgumentException, is IllegalStateException,
                    is NetworkOnMainThreadException, is NullPointerException, is SecurityException,
                    is UnsupportedOperationException ->
                        Log.w(sdk.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
                    else -> throw e
                }
            }
        }
        sdk.f(com.google.android.gms.internal.measurement.i0_2(sdk, listenerWrapper, 2))
    }

    /**
     * An empty list throws. Products of type "play_pass_subs" are left out of the same-type check,
     * so [subs, play_pass_subs] passes while [subs, inapp] throws. The list is then converted and
     * stored as target.
     */
    fun setProductList(products: List<*>) {
        if (products.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<Any?>()
        for (product in products as List<Product>) {
            if ("play_pass_subs" != product.zzb()) {
                productTypes.add(product.zzb())
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        target = zzco.zzk(products)
    }

    /**
     * target must be a Service. The log is checked for initialization before it is handed out.
     */
    fun measurementLog(): MeasurementLog {
        val log = MeasurementRuntime.getInstance(target as Service, null, null).log
        MeasurementRuntime.checkInitialized(log)
        return log
    }
}
