/*
 * Bundles many unrelated small roles into one class, and the integer kind, fixed by whichever
 * constructor ran, decides which role an instance plays. The two untyped fields source and payload
 * hold that role's objects, and every method casts them back to the types its constructor stored,
 * so calling a method meant for a different role fails with a ClassCastException. apply,
 * onComplete and toString switch on kind. The camera, billing, file-lock, serializer-cache,
 * font-result and ticket-list methods instead rely on the field layout their constructor set up.
 * Some roles have no dedicated constructor and are filled through the general (source, kind,
 * payload) constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.support

import android.content.Context
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.view.Surface
import androidx.appcompat.widget.o1_2
import androidx.camera.core.impl.CameraCaptureMetaData.AeState
import androidx.camera.core.impl.CameraCaptureMetaData.AfState
import androidx.camera.core.impl.CameraCaptureMetaData.AwbState
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.node.LayoutNode
import androidx.core.provider.FontsContractCompat.FontRequestCallback
import app.lanveno.JourneyPanelViewModel
import app.passengers.PassengerAdapter
import app.passengers.PassengerViewHolder
import app.stops.NearbyStopsViewModel
import app.ticketinfo.ProviderLambda
import app.tickets.wallet.WalletItemViews
import camerahandlers.HandlerHolder
import camerameta.CaptureResultInfo
import androidx.camera.core.impl.TagBundle
import capture.ExecutorCaptureCallback
import co.zenbevo.android.lib.iap_google_play.GooglePlayIAPProvider
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyListModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import co.zenbevo.android.lib.sessions_api.impl.ZenbeVoSessionsManager
import com.android.billingclient.api.UserChoiceBillingListener
import com.google.android.gms.cloudmessaging.zzd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.GenericGFPolyAccess
import contexts.AppContextHolder
import deliveries.DeliveryRunnable
import factories.SerializerFactory
import failures.FailureRunnable
import flows.FlatMapStep
import com.google.common.util.concurrent.FutureCallback
import ids.IdRegistry
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import kotlinx.serialization.KSerializer
import loading.LoadResult
import mappers.SessionMapper
import nodes.NodeValue
import billing.PurchasesReceiver
import providers.Checks
import providers.LazyFactory
import serializercache.CacheEntry
import serializercache.SerializerCache
import serializercache.TypeKey
import sessions.SessionSpec
import state.Outcome
import text.StringConcat
import travel.ticketless.app.databinding.FragmentTicketListBinding
import tokens.TokenRegistry
import kotlin.reflect.KClass
import kotlin.reflect.KType
import androidx.camera.core.Logger
import utils.Distances

/**
 * The class implements all of these interfaces, but for any one instance only the overrides
 * matching its constructor are usable, because each one assumes a specific type in source and
 * payload.
 */
open class DispatchHolder : LazyFactory, OnCompleteListener<Any?>, SerializerCache, Function<Any, Any>,
    WalletItemViews, CaptureResultInfo, FutureCallback<Any?> {
    /**
     * The first role object. Its type depends on the constructor and is never checked before the
     * casts below.
     */
    var source: Any? = null
    /**
     * The second role object, often state the holder itself creates, such as a map, a lazy value
     * or a Compose state.
     */
    var payload: Any? = null
    /**
     * Set exactly once per constructor and read by apply, onComplete and toString to pick a
     * branch.
     */
    val kind: Int

    /**
     * Calls create() on the payload factory each time instead of caching the result, then pairs
     * that dependency with the context reached through source.
     */
    override fun create(): Any {
        val context = ((source as o1_2).X as AppContextHolder).context
        val dependency = (payload as LazyFactory).create()
        return ContextBoundInstance(context, dependency as InstanceDependency)
    }

    /**
     * Kind 13 keeps the field and seeds a list with the single polynomial built from the
     * coefficient array {1}.
     */
    constructor(a: GenericGF) {
        kind = 13
        source = a
        payload = arrayListOf(GenericGFPolyAccess.create(a, intArrayOf(1)))
    }

    /**
     * The Rx mapping function. Kinds 9, 11, 22 and 24 have their own branches, and every other
     * kind falls through to the passenger-count branch.
     */
    override fun apply(t: Any): Any {
        when (kind) {
            // Emits a location only after it has moved far enough from the last emitted one.
            // Non-emitted positions are not stored, so small movements add up: with a threshold of
            // 50, fixes 30 and 60 away from the stored point give nothing and then an emission.
            9 -> {
                val newPosition = t as GPSLocationModel
                val userGPSLocation = source as Ref.ObjectRef<LocationModel?>
                val oldPosition = userGPSLocation.element
                return if (oldPosition != null) {
                    // A null distance counts as 0, so it never reads as movement.
                    val isMovedByX = (Distances.between(oldPosition, newPosition) ?: 0f) >
                        ((payload as NearbyStopsViewModel).movementThreshold.value as Number).toDouble()
                    if (isMovedByX) {
                        userGPSLocation.element = newPosition
                        Observable.just(newPosition)
                    } else {
                        // never() emits nothing and never completes, so the outer stream is not
                        // ended by a stationary user.
                        Observable.never<GPSLocationModel>()
                    }
                } else {
                    // The first fix has nothing to compare with, so it is always emitted and
                    // stored.
                    val just = Observable.just(newPosition)
                    userGPSLocation.element = newPosition
                    just
                }
            }

            11 -> {
                val dispatcher = source as GooglePlayIAPProvider
                val eventObservable = dispatcher.purchaseUpdates
                // Only the first purchase update is used. firstOrError turns a stream that
                // completes without an update into an error, and the payload string is passed on
                // to the next step.
                return eventObservable.firstOrError().flatMap(FlatMapStep(dispatcher, 14, payload as String))
            }

            22 -> {
                val sessionsByType = t as Map<*, *>
                val request = source as SessionSpec
                // A cached outcome is reused only when it has data, so an entry whose data is null
                // still starts a new session.
                val observable = (sessionsByType[request.type] as Outcome?)
                    ?.takeIf { it.dataOrNull() != null }
                    ?.let { Observable.just(it) }
                    ?: (payload as ZenbeVoSessionsManager).let { repository ->
                        repository.startSession(request)
                        // After starting the session, the branch takes just the next state and
                        // maps it for this request, so the returned stream completes after one
                        // item.
                        repository.stateSubject.take(1L).map(SessionMapper(10, request))
                    }
                return observable
            }

            24 -> {
                // Rebuilds the journey list, replacing every node reference (origin, destination
                // and each segment's start and end) through resolveNode against this node list.
                // All other fields are copied unchanged.
                val journey = t as List<JourneyNodeModel>
                val journeyM = payload as JourneyListModel
                val repository = source as JourneyPanelViewModel
                return JourneyPanelViewModel.resolveNode(repository, journeyM.origin, journey).let { start ->
                    val end = JourneyPanelViewModel.resolveNode(repository, journeyM.destination, journey)
                    JourneyListModel(
                        journeyM.journeys.map { journeyModel ->
                            val segments = journeyModel.segments.map { segment ->
                                JourneySegmentModel(
                                    segment.arrivalTime,
                                    segment.departureTime,
                                    JourneyPanelViewModel.resolveNode(repository, segment.start, journey),
                                    JourneyPanelViewModel.resolveNode(repository, segment.end, journey),
                                    segment.mode,
                                    segment.colorHexCode,
                                    segment.colorDarkHexCode,
                                    segment.textColorHexCode,
                                    segment.textColorDarkHexCode,
                                    segment.label,
                                    segment.distance,
                                    segment.polyline,
                                    segment.summary,
                                    segment.disruptions,
                                    segment.customLinks,
                                    segment.callingPoints
                                )
                            }
                            // Journey times are kept, and only the segment list is replaced with
                            // the resolved copies.
                            JourneyModel(journeyModel.arrivalTime, journeyModel.departureTime, segments)
                        },
                        start,
                        end,
                        journeyM.attributions
                    )
                }
            }

            else -> {
                // Lowers by one the count of every passenger equal to the view holder's passenger.
                // For example, counts [2, 1] with the first one selected become [1, 1]. The new
                // list is pushed to the adapter subject and also returned.
                val passengers = t as List<ReservationPassengerModel>
                val updated = passengers.map { passenger ->
                    val selected = (source as PassengerViewHolder).passengerModel
                    if (passenger == selected) {
                        ReservationPassengerModel.withCount(passenger, passenger.count - 1)
                    } else {
                        passenger
                    }
                }
                (payload as PassengerAdapter).passengersSubject.onNext(updated)
                return updated
            }
        }
    }

    constructor(kind: Int, source: Any?, payload: Any?, flag: Boolean) {
        this.kind = kind
        this.payload = source
        this.source = payload
    }

    /**
     * General constructor used by roles without a dedicated one, such as the file lock, the
     * capture result and the font-result executor and callback.
     */
    constructor(source: Any?, kind: Int, payload: Any?) {
        this.kind = kind
        this.source = source
        this.payload = payload
    }

    /**
     * Both role fields stay null until assigned later.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Kind 17 keeps exactly one non-null field: source holds a Messenger for the platform
     * descriptor, and payload holds a wrapper for the compat descriptor. A null or unknown
     * descriptor fails both equality checks, is logged, and ends in a RemoteException.
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        kind = 17
        val descriptor = binder.interfaceDescriptor
        if (Objects.equals(descriptor, "android.os.IMessenger")) {
            source = Messenger(binder)
            payload = null
        } else if (Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            payload = zzd(binder)
            source = null
        } else {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: " + descriptor)
            throw RemoteException()
        }
    }

    /**
     * Kind 25 backs toString. Payload is the described object, and source collects the
     * "name=value" entries added by appendPair.
     */
    constructor(t: Any?) {
        kind = 25
        Checks.checkNotNull(t)
        payload = t
        source = ArrayList<String>()
    }

    /**
     * Kind 6 sets up serializerFor: source is the factory, and payload is the per-class cache,
     * which is shared across threads.
     */
    constructor(d: SerializerFactory) {
        kind = 6
        source = d
        payload = ConcurrentHashMap<Any, Any>()
    }

    constructor(binding: FragmentTicketListBinding) {
        kind = 15
        source = binding
        // The item list is computed lazily by a provider that receives this holder, so it is not
        // built until getItems first runs.
        payload = lazy(ProviderLambda(17, this))
    }

    /**
     * Releases the Surface before the SurfaceTexture it draws into. The holder must have been
     * built with those two objects in source and payload.
     */
    override fun onSuccess(p0: Any?) {
        p0 as Void?
        (source as Surface).release()
        (payload as SurfaceTexture).release()
    }

    /**
     * Kinds 1 and 4 remove the finished completion source from the registry's listeners while
     * holding that registry's lock. Any other kind removes source as a key from a map reached
     * through payload.
     */
    override fun onComplete(p0: Task<Any?>) {
        when (kind) {
            1 -> {
                val serviceHandler = source as IdRegistry
                val callback = payload as TaskCompletionSource<*>
                synchronized(serviceHandler.lock) {
                    serviceHandler.listeners.remove(callback)
                }
            }

            4 -> {
                val serviceHandler = source as TokenRegistry
                val callback = payload as TaskCompletionSource<*>
                synchronized(serviceHandler.lock) {
                    serviceHandler.listeners.remove(callback)
                }
            }

            else -> {
                val complete = payload as com.google.android.gms.internal.measurement.w_2
                (complete.Y as MutableMap<Any?, Any?>).remove(source as TaskCompletionSource<*>)
            }
        }
    }

    /**
     * A failure is treated as impossible and rethrown wrapped, so it surfaces on whichever thread
     * delivered the callback.
     */
    override fun onFailure(p0: Throwable) {
        throw IllegalStateException(
            "Future should never fail. Did it get completed by GC?", p0
        )
    }

    override fun captureTag() = source as TagBundle

    /**
     * The first call forces the lazy value, and later calls reuse that same list.
     */
    override fun getItems(): Collection<*> = (payload as Lazy<*>).value as List<*>

    /**
     * The ticket-list getters all read views from the binding stored by the kind 15 constructor.
     */
    override fun getStatusText() = (source as FragmentTicketListBinding).statusText

    override fun getRefreshView() = (source as FragmentTicketListBinding).refreshView

    override fun getRecyclerView() = (source as FragmentTicketListBinding).recyclerView

    override fun getImageView() = (source as FragmentTicketListBinding).imageView

    /**
     * Kind 20 pairs a capture session with the holder of the handler used by captureBurst2 and
     * startRepeating.
     */
    constructor(session: CameraCaptureSession, b: HandlerHolder) {
        kind = 20
        session.also { source = it }
        payload = b
    }

    override fun captureResult(): CaptureResult {
        return payload as TotalCaptureResult
    }

    /**
     * Returns -1 when the result carries no sensor timestamp.
     */
    override fun getTimestamp(): Long {
        return (payload as TotalCaptureResult).get(CaptureResult.SENSOR_TIMESTAMP) as Long? ?: -1L
    }

    /**
     * Converts the camera2 autofocus int to the capture metadata enum. A missing key gives
     * UNKNOWN, passive and active scans both map to SCANNING, and unrecognised values are logged
     * at debug level and also give UNKNOWN.
     */
    override fun afState(): AfState {
        val afResult = (payload as TotalCaptureResult)[CaptureResult.CONTROL_AF_STATE]
        if (afResult == null) {
            return AfState.UNKNOWN
        } else {
            return when (afResult) {
                CaptureResult.CONTROL_AF_STATE_INACTIVE -> AfState.INACTIVE
                CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN, CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN -> AfState.SCANNING
                CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED -> AfState.LOCKED_FOCUSED
                CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED -> AfState.LOCKED_NOT_FOCUSED
                CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED -> AfState.PASSIVE_FOCUSED
                CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED -> AfState.PASSIVE_NOT_FOCUSED
                else -> {
                    Logger.d("C2CameraCaptureResult", "Undefined af state: $afResult")
                    AfState.UNKNOWN
                }
            }
        }
    }

    /**
     * Same approach for auto-exposure. PRECAPTURE is reported as SEARCHING, so callers cannot tell
     * it apart from ordinary searching.
     */
    override fun aeState(): AeState {
        val aeResult = (payload as TotalCaptureResult)[CaptureResult.CONTROL_AE_STATE]
        if (aeResult == null) {
            return AeState.UNKNOWN
        } else {
            return when (aeResult) {
                CaptureResult.CONTROL_AE_STATE_INACTIVE -> AeState.INACTIVE
                CaptureResult.CONTROL_AE_STATE_SEARCHING, CaptureResult.CONTROL_AE_STATE_PRECAPTURE -> AeState.SEARCHING
                CaptureResult.CONTROL_AE_STATE_CONVERGED -> AeState.CONVERGED
                CaptureResult.CONTROL_AE_STATE_LOCKED -> AeState.LOCKED
                CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED -> AeState.FLASH_REQUIRED
                else -> {
                    Logger.d("C2CameraCaptureResult", "Undefined ae state: $aeResult")
                    AeState.UNKNOWN
                }
            }
        }
    }

    /**
     * Same approach for white balance, where camera2 SEARCHING maps to METERING.
     */
    override fun awbState(): AwbState {
        val awbResult = (payload as TotalCaptureResult)[CaptureResult.CONTROL_AWB_STATE]
        if (awbResult == null) {
            return AwbState.UNKNOWN
        } else {
            return when (awbResult) {
                CaptureResult.CONTROL_AWB_STATE_INACTIVE -> AwbState.INACTIVE
                CaptureResult.CONTROL_AWB_STATE_SEARCHING -> AwbState.METERING
                CaptureResult.CONTROL_AWB_STATE_CONVERGED -> AwbState.CONVERGED
                CaptureResult.CONTROL_AWB_STATE_LOCKED -> AwbState.LOCKED
                else -> {
                    Logger.d("C2CameraCaptureResult", "Undefined awb state: $awbResult")
                    AwbState.UNKNOWN
                }
            }
        }
    }

    /**
     * Kind 8 builds a receiver that gets this holder, and registerPurchaseReceiver later reaches
     * the same receiver and context back through that holder.
     */
    internal constructor(context: Context, billing: GooglePlayIAPProvider, callback: UserChoiceBillingListener) {
        kind = 8
        source = context
        payload = PurchasesReceiver(this, billing, callback)
    }

    @Throws(CameraAccessException::class)
    fun captureBurst2(
        captureRequestList: ArrayList<CaptureRequest>,
        executor: Executor,
        cb: ExecutorCaptureCallback
    ): Int {
        // The caller's callback is wrapped so it runs on the given executor. The value returned is
        // the burst's sequence id from the session.
        return (source as CameraCaptureSession).captureBurst(
            captureRequestList,
            ExecutorCaptureCallback(executor, cb),
            (payload as HandlerHolder).handler
        )
    }

    /**
     * Registration is idempotent: the registered flag is checked and set while holding the
     * receiver's monitor, so repeated or concurrent calls register it at most once.
     */
    fun registerPurchaseReceiver() {
        val intentFilter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
        (source as Context).applicationContext.packageName
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING")
        val receiver = payload as PurchasesReceiver
        val context = source as Context
        synchronized(receiver) {
            if (!receiver.registered) {
                // From API 33 on, the overload that takes flags is used, with no permission and no
                // handler.
                if (Build.VERSION.SDK_INT >= 33) {
                    // flag 2 registers the receiver as exported
                    context.registerReceiver(receiver.holder.payload as PurchasesReceiver, intentFilter, null, null, 2)
                } else {
                    (receiver.holder.source as Context).applicationContext.packageName
                    context.registerReceiver(receiver.holder.payload as PurchasesReceiver, intentFilter)
                }
                receiver.registered = true
            }
        }
    }

    /**
     * Releases the lock before closing its channel. An IOException from either step is logged and
     * swallowed, so callers never see it.
     */
    fun release2() {
        try {
            (payload as FileLock).release()
            (source as FileChannel).close()
        } catch (iOException: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", iOException)
        }
    }

    /**
     * Adds one "name=value" entry. Because Kotlin's toString on a null Any? returns "null", a null
     * value appears as name=null.
     */
    fun appendPair(value: Any?, name: String) {
        (source as ArrayList<String>).add(StringConcat.of(name, "=", value.toString()))
    }

    override fun toString(): String =
        if (kind == 25) {
            // For a payload of class Foo with entries a=1 and b=2, the result is "Foo{a=1, b=2}",
            // and with no entries it is "Foo{}". The capacity of 100 is only an initial size.
            StringBuilder(100).also {
                it.append(payload!!.javaClass.getSimpleName())
                it.append('{')
                val entries = source as ArrayList<String>
                val size = entries.size
                for (i in 0 until size) {
                    it.append(entries[i])
                    if (i < size - 1) {
                        it.append(", ")
                    }
                }
                it.append('}')
            }.toString()
        } else {
            // Every kind other than 25 falls back to the default Object representation.
            super.toString()
        }

    @Throws(CameraAccessException::class)
    fun startRepeating(
        captureRequest: CaptureRequest,
        executor: Executor,
        cb: CameraCaptureSession.CaptureCallback
    ): Int {
        // Like captureBurst2, but it installs a repeating request and returns its sequence id.
        return (source as CameraCaptureSession).setRepeatingRequest(
            captureRequest,
            ExecutorCaptureCallback(executor, cb),
            (payload as HandlerHolder).handler
        )
    }

    companion object {
        /**
         * Opens a lock file in the app's files directory and waits in lock() until an exclusive
         * lock is granted, which also waits for other processes holding it. Release the lock
         * through release2 on the returned holder.
         */
        @JvmStatic
        fun acquireFileLock(context: Context): DispatchHolder? {
            var channel: FileChannel? = null
            var lock: FileLock? = null

            try {
                channel = RandomAccessFile(File(context.filesDir, "generatefid.lock"), "rw").getChannel()
                lock = channel.lock()
                // Channel goes in source and lock in payload, which is the layout release2 casts
                // to.
                return DispatchHolder(channel, 2, lock)
            } catch (e1: Throwable) {
                // only I/O failures, errors and overlapping locks are ignored
                if (e1 !is IOException && e1 !is Error && e1 !is OverlappingFileLockException) {
                    throw e1
                }
                // On an ignored failure, whatever was already acquired is released and closed,
                // cleanup errors are swallowed, and null tells the caller no lock is held.
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e1)
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                return null
            }
        }
    }

    /**
     * Kind 16 stores the value in Compose snapshot state with structural equality, so writing an
     * equal value does not invalidate readers.
     */
    internal constructor(node: LayoutNode, a: NodeValue) {
        kind = 16
        source = node
        payload = mutableStateOf(a, structuralEqualityPolicy())
    }

    /**
     * Reads through snapshot state, so a read during composition subscribes to later changes.
     */
    val composeState: NodeValue
        get() = (payload as ParcelableSnapshotMutableState<*>).value as NodeValue

    /**
     * Two-level cache: per class first, then per list of type arguments wrapped as TypeKeys.
     * Failures are cached as Result values, so a factory exception is returned again on later
     * calls rather than retried. Under contention getOrPut may run the factory more than once, but
     * only one stored result is kept.
     */
    override fun serializerFor(classRef: KClass<Any>, anotherProp: ArrayList<KType>): Result<KSerializer<Any?>?> {
        val cache = payload as ConcurrentHashMap<Class<*>, CacheEntry>
        val entry = cache.getOrPut(classRef.java) { CacheEntry() }

        val keys = anotherProp.map { TypeKey(it) }

        val serializers = entry.serializers as ConcurrentHashMap<List<TypeKey>, Result<KSerializer<Any?>?>>
        return serializers.getOrPut(keys) {
            runCatching {
                (source as SerializerFactory).invoke(classRef, anotherProp) as KSerializer<Any?>?
            }
        }
    }

    /**
     * Status 0 delivers the loaded value to the callback, and any other status is passed on as a
     * failure. Both paths run on the payload executor, never on the calling thread.
     */
    fun handleResult(result: LoadResult<*>) {
        val status = result.status
        val executor = payload as Executor
        val callback = source as FontRequestCallback
        if (status == 0) {
            executor.execute(DeliveryRunnable(7, callback, result.value, false))
        } else {
            executor.execute(FailureRunnable(callback, status, 10))
        }
    }

}
