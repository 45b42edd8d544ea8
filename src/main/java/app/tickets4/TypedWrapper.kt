/*
 * Wraps one `delegate` object, tagged with an integer `kind`, behind many unrelated Android,
 * CameraX, Retrofit, Google Play services and RxJava interfaces. Every override casts `delegate`
 * to the type it needs, so only the methods that match the constructor or `kind` used will work;
 * any other call throws ClassCastException. `apply(Any)` is the one method that branches on `kind`
 * and runs a different pipeline step for each tag. The Retrofit pieces work in a pair: `adapt`
 * returns a future, and a second instance holding that future as its delegate completes it from
 * `onResponse` or `onFailure`. The companion keeps one process-wide instance that wraps sign-in
 * `Storage`.
 */
package app.tickets4

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener

import android.content.ClipData
import android.content.Context
import android.media.Image
import android.os.Build
import android.os.Parcel
import android.os.RemoteException
import android.view.ContentInfo
import android.view.Surface
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.Identifier
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.ReadableConfig
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.compose.ui.text.input.OffsetMapping
import androidx.core.util.Preconditions
import androidx.core.view.SoftwareKeyboardAccess
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2Access
import androidx.work.ListenableWorker
import androidx.work.impl.WorkManagerImpl

import appstate.AppState

import app.auth.AuthRepository
import app.auth.ErrorState
import app.auth.TokenState

import co.zenbevo.android.lib.auth_api.TokenModel
import co.zenbevo.android.lib.lifecycle_utx.appState.AppStateMonitor
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.networking.error.hasErrorCode
import co.zenbevo.android.lib.networking.error.isAuthenticationError
import co.zenbevo.android.lib.tickets_api.impl.ZenbeVoTicketWorker

import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Event
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.TransportFactory
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.auth.api.signin.internal.StorageAccess
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest
import com.google.android.gms.common.moduleinstall.internal.ModuleInstallAccess
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogAccess
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.SessionEventsAccess

import di.AppComponent

import disruptions.DisruptionsSource

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableNever

import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.util.Date
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import app.dispatch2.JourneyItem
import app.dispatch2.JourneyResultViewHolder

import kotlin.NoWhenBranchMatchedException

import app.logging.LogMessage
import app.logging.Logger2

import app.util2.toAlert

import reservations.ReservableTripSource

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

import app.geo.RetrofitFutures

import app.delegate.TypedDelegate
import app.geo.FilteredStopHeap
import app.geo.NotificationDeps
import app.geo.TicketNotificationMappers
import androidx.work.impl.utils.StatusRunnableAccess

import travel.ticketless.app.liveMonitoring.TicketlessLiveMonitoringService
import travel.ticketless.app.utils.tickets.notifications.TicketlessTicketNotificationWorker

class TypedWrapper : ImageReaderProxy, OnApplyWindowInsetsListener, Function<Any, Any>, OffsetMapping, AccessibilityViewCommand, ReadableConfig, FutureCallback<Any?>, RemoteCall<Any, Any>, BiFunction<Any, Any, Any>, CallAdapter<Any?, Any>, Callback<Any?> {

    /**
     * Holds the process-wide `Storage` wrapper and builds accessibility collection wrappers.
     */
    companion object Factory {
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TypedWrapper {
            // Only the application context is kept, so the singleton never holds on to a
            // shorter-lived context such as an Activity that was passed in.
            val applicationContext = context.applicationContext
            return synchronized(TypedWrapper::class.java) {
                // Creates the instance lazily under the class lock, so concurrent first calls
                // share one object. `instance` is a public field, so code that writes to it
                // directly bypasses this check.
                instance ?: TypedWrapper(applicationContext).also { instance = it }
            }
        }

        @JvmStatic
        fun ofCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): TypedWrapper {
            // Tag 6 wraps a non-hierarchical CollectionInfo. For example, (3, 2, mode) describes a
            // grid of 3 rows and 2 columns.
            return TypedWrapper(6, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode))
        }

        @JvmField
        var instance: TypedWrapper? = null
    }

    /**
     * Success results are dropped. Only the failure path, which closes the image, has an effect.
     */
    override fun onSuccess(p0: Any?) {
    }

    /**
     * Tag that picks the branch in `apply(Any)` and in `toString`. Each constructor fixes it, so
     * it never changes after construction.
     */
    @JvmField
    val kind: Int
    /**
     * The single wrapped object. Its runtime type has to match whichever method is called on this
     * instance.
     */
    @JvmField
    val delegate: Any?

    val payload: Any? get() = delegate

    /**
     * Tag 0. It wraps the shared `Storage` and reads its saved default sign-in account and options
     * once, when constructed.
     */
    constructor(context: Context) : this(0, Storage.getInstance(context)) {
        (delegate as Storage).savedDefaultGoogleSignInAccount
        (delegate as Storage).savedDefaultGoogleSignInOptions
    }

    /**
     * Tag 15. It wraps an `Identifier` created from a new plain object, so each instance made this
     * way carries a distinct identity.
     */
    constructor() : this(15, kotlin.run {
        val obj = Any()
        Identifier.create(obj)
    })

    /**
     * Tag 2. It picks the soft-keyboard access variant by platform level: API 30 and above use
     * `impl30`, and older releases use `impl20`.
     */
    constructor(view: View) : this(
        2,
        if (Build.VERSION.SDK_INT >= 30) {
            SoftwareKeyboardAccess.impl30(view)
        } else {
            SoftwareKeyboardAccess.impl20(view)
        }
    )

    constructor(info: ContentInfo) : this(1, info)

    /**
     * Tag 14. Only the request is kept and `owner` is not stored. `accept` later sends this
     * request.
     */
    constructor(owner: com.google.android.gms.common.moduleinstall.internal.zay?, request: ApiFeatureRequest) : this(14, request)

    /**
     * Primary constructor that every other constructor calls. It does no checks, so a mismatched
     * tag and delegate only fails when a method casts.
     */
    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Needs a delegate that is a `Provider<TransportFactory>`. It sends one session event as JSON
     * through the transport named "FIREBASE_APPQUALITY_SESSION".
     */
    fun log(event: Any) {
        @Suppress("UNCHECKED_CAST") val transportService = delegate as Provider<TransportFactory>
        val sessionScribe = transportService.get() as TransportFactory
        // The transformer turns each event into bytes with `SessionEventsAccess.encode`. The
        // schedule callback is empty, so delivery success or failure is not reported back.
        sessionScribe.getTransport("FIREBASE_APPQUALITY_SESSION", SessionEventsAccess.eventClass(),
                Encoding.of("json"),
                Transformer<Any, ByteArray> { SessionEventsAccess.encode(it) }
            )
            .schedule(
                Event.ofData(event), TransportScheduleCallback { }
            )
    }

    fun getPixelStride(): Int {
        return (delegate as Image.Plane).pixelStride
    }

    fun getBuffer(): ByteBuffer {
        return (delegate as Image.Plane).buffer
    }

    fun getRowStride(): Int {
        return (delegate as Image.Plane).rowStride
    }

    /**
     * Needs the `Storage` delegate. It wipes every stored preference while holding both this
     * object's monitor and the storage's own lock.
     */
    @Synchronized
    fun clear() {
        val storage = delegate as Storage
        val lock: ReentrantLock = StorageAccess.lock(storage)
        lock.lock()
        try {
            // `apply()` commits to memory at once and writes to disk in the background, so the
            // lock covers only the in-memory edit.
            StorageAccess.preferences(storage).edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    override fun close() {
        (delegate as ImageReaderProxy).close()
    }

    /**
     * Retrofit failure callback for an instance whose delegate is the future returned by `adapt`.
     * It fails that future with the network error.
     */
    override fun onFailure(p0: Call<Any?>?, e: Throwable) {
        (delegate as CompletableFuture<*>).completeExceptionally(e)
    }

    override fun getHeight(): Int {
        return (delegate as ImageReaderProxy).height
    }

    override fun getWidth(): Int {
        return (delegate as ImageReaderProxy).width
    }

    /**
     * Maps an original text offset to its display offset using the thresholds b, c and d. Offsets
     * below b stay the same, offsets in [b, c) gain 1, offsets in [c, d] gain 2, and anything past
     * d is clamped to d + 2. With b=2, c=5, d=8: 1→1, 3→4, 6→8, 10→10.
     */
    override fun originalToTransformed(offset: Int): Int {
        val mapping = delegate as SeparatorOffsets
        var result = offset
        if (result >= mapping.b) {
            if (result < mapping.c) {
                result++
            } else {
                val d = mapping.d
                if (result <= d) {
                    result += 2
                } else {
                    result = d + 2
                }
            }
        }
        return result
    }

    /**
     * Inverse of `originalToTransformed`. Offsets up to b-1 stay the same, offsets up to c-1 lose
     * 1, offsets up to d+1 lose 2, and larger ones clamp to d. With b=2, c=5, d=8: 4→3, 8→6, 12→8,
     * so 3 and 6 make the round trip.
     */
    override fun transformedToOriginal(offset: Int): Int {
        val mapping = delegate as SeparatorOffsets
        var result = offset
        if (result > mapping.b - 1) {
            if (result <= mapping.c - 1) {
                result--
            } else {
                val d = mapping.d
                if (result <= d + 1) {
                    result -= 2
                } else {
                    result = d
                }
            }
        }
        return result
    }

    override fun clearOnImageAvailableListener() {
        (delegate as ImageReaderProxy).clearOnImageAvailableListener()
    }

    /**
     * Retrofit uses this as the body type. It is the delegate itself, so this instance must be
     * built with a `Type`.
     */
    override fun responseType(): Type {
        return delegate as Type
    }

    fun getWrapped(): ContentInfo {
        return delegate as ContentInfo
    }

    fun getClip(): ClipData {
        return (delegate as ContentInfo).clip
    }

    override fun getImageFormat(): Int {
        return (delegate as ImageReaderProxy).imageFormat
    }

    override fun getMaxImages(): Int {
        return (delegate as ImageReaderProxy).maxImages
    }

    override fun acquireLatestImage(): ImageProxy? {
        return (delegate as ImageReaderProxy).acquireLatestImage()
    }

    override fun acquireNextImage(): ImageProxy? {
        return (delegate as ImageReaderProxy).acquireNextImage()
    }

    override fun setOnImageAvailableListener(e: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {
        (delegate as ImageReaderProxy).setOnImageAvailableListener(
            ImageReaderProxy.OnImageAvailableListener {
                // The inner reader's own listener is replaced with one that passes this wrapper to
                // the caller instead of the inner reader.
                e.onImageAvailable(this)
            }, executor
        )
    }

    override fun getSurface(): Surface? {
        return (delegate as ImageReaderProxy).surface
    }

    /**
     * Needs a `BottomSheetDialog` delegate. On every inset change it rebuilds the edge-to-edge
     * callback from the new insets.
     */
    override fun onApplyWindowInsets(p0: View, p1: WindowInsetsCompat): WindowInsetsCompat {
        var mContentInsets = (delegate as BottomSheetDialog)
        // The previous callback is detached first. Without this, each inset pass would leave one
        // more stale callback attached to the sheet behavior.
        BottomSheetDialogAccess.edgeToEdgeCallback(mContentInsets)?.run {
            mContentInsets.behavior.removeBottomSheetCallback(this)
        }
        BottomSheetDialogAccess.setEdgeToEdgeCallback(mContentInsets, BottomSheetDialogAccess.newEdgeToEdgeCallback(
            BottomSheetDialogAccess.bottomSheet(mContentInsets),
            p1
        ))
        // The new callback gets the dialog's current window before it is registered with the
        // behavior.
        BottomSheetDialogAccess.setWindow(BottomSheetDialogAccess.edgeToEdgeCallback(mContentInsets)!!, mContentInsets.window)
        mContentInsets.behavior.addBottomSheetCallback(
            BottomSheetDialogAccess.edgeToEdgeCallback(mContentInsets)!!
        )
        // The insets are returned unchanged, so child views still receive them.
        return p1
    }

    override fun perform(p0: View, p1: AccessibilityViewCommand.CommandArguments?): Boolean {
        // The target page is read from the view passed in, while the pager whose page is set comes
        // from `delegate`.
        val nextIndex = (p0 as ViewPager2).currentItem + 1
        ViewPager2Access.pager(delegate).run {
            // Advances one page with smooth scrolling only while user input is enabled. The command counts as
            // handled either way.
            if (this.isUserInputEnabled) {
                ViewPager2Access.setCurrentItemInternal(this, nextIndex, true)
            }
        }
        return true
    }

    /**
     * Google Play services remote call. It unwraps the client's service and sends the stored
     * `ApiFeatureRequest`, with a callback bound to `p1`'s task source so the task completes when
     * the service answers.
     */
    @Throws(RemoteException::class)
    override fun accept(p0: Any, p1: Any) {
        val client = p0 as com.google.android.gms.common.moduleinstall.internal.zaz
        val taskSource = p1 as TaskCompletionSource<*>
        val callback = ModuleInstallAccess.installCallback(taskSource)
        val service =
            (client).service as com.google.android.gms.common.moduleinstall.internal.zaf
        val request = delegate as ApiFeatureRequest
        // Call 2 carries the callback, the request and no install-status listener.
        service.zag(callback, request, null)
    }

    /**
     * The same empty options bundle is returned for every kind.
     */
    override fun getConfig(): Config {
        return OptionsBundle.emptyBundle()
    }

    override fun apply(p0: Any): Any {
        @Suppress("NAME_SHADOWING") val delegate = delegate
        // Each tag below expects its own delegate and argument types. Any tag not listed falls
        // through to the ticket-notification branch at the end.
        when (kind) {
            4 -> {
                return (delegate as DisruptionsSource).model.journey.disruptions.map {
                    it.toAlert()
                }
            }
            8 -> {
                return JourneyItem((delegate as JourneyResultViewHolder).model)
            }
            13 -> {
                val error = p0 as Throwable
                // Authentication failures become an empty-token state, so callers see a signed-out
                // token rather than an error. Every other error is wrapped in `ErrorState`.
                return if (error.isAuthenticationError()) {
                    // Authentication issue
                    val callerClass = (delegate as AuthRepository).javaClass
                    val level = LogLevel.WARNING
                    if (Logger2.isLoggable(level)) {
                        val stackTrace = Throwable().stackTrace
                        // Picks the caller frame for the log entry. It is index 4 when the trace
                        // has at least five frames and the last frame otherwise. For example, a
                        // 3-frame trace uses index 2.
                        val element = when {
                            stackTrace.isEmpty() -> null
                            stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                            else -> stackTrace[4]
                        }
                        Logger2.log(
                            LogMessage(
                                "Token refresh failed: Unauthorized",
                                level,
                                Date(),
                                Thread.currentThread().id,
                                Thread.currentThread().name,
                                null,
                                null,
                                callerClass,
                                element?.methodName ?: "n/a",
                                element?.lineNumber ?: -1
                            )
                        )
                    }
                    Single.just(
                        TokenState(
                            TokenModel.EMPTY
                        )
                    )
                } else {
                    // Just pass the issue on.
                    Single.just(
                        ErrorState(error)
                    )
                }
            }
            // Application-state step for `switchMap`-style use: resuming is passed on immediately,
            // and backgrounding is delayed by the timer.
            16 -> {
                val state = p0 as AppState
                // A foreground state is re-emitted at once, while a background state goes through
                // the 30-second timer before `map` passes it on. A state that is neither throws.
                return when (state) {
                    is AppState.CacheEntry -> {
                        ((delegate as AppStateMonitor).component as AppComponent).appConfig()
                        Observable
                            .timer(30, TimeUnit.SECONDS)
                            .map { state }

                    }
                    is AppState.ResumeEvent -> {
                        Observable.just(state)
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            17 -> {
                return (delegate as ReservableTripSource).model
            }
            23 -> {
                val callerClass = (delegate as ZenbeVoTicketWorker).javaClass
                val level = LogLevel.DEBUG
                if (Logger2.isLoggable(level)) {
                    val stackTrace = Throwable().stackTrace
                    val element = when {
                        stackTrace.isEmpty() -> null
                        stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                        else -> stackTrace[4]
                    }
                    Logger2.log(
                        LogMessage(
                            "Tickets refreshed successfully!",
                            level,
                            Date(),
                            Thread.currentThread().id,
                            Thread.currentThread().name,
                            null,
                            null,
                            callerClass,
                            element?.methodName ?: "n/a",
                            element?.lineNumber ?: -1
                        )
                    )
                }
                // Tag 23 always reports success. Logging is the only work done.
                return ListenableWorker.Result.success()
            }
            // Error handler for live monitoring. On the "LiveMonitoringDisabled" error code it
            // marks the service as not monitoring and disabled, and tells `disabledSubject`
            // subscribers.
            25 -> {
                val error = p0 as Throwable
                if (hasErrorCode("LiveMonitoringDisabled", error)) {
                    (delegate as TicketlessLiveMonitoringService).apply {
                        this.isMonitoring = false
                        this.isDisabled = true
                        this.disabledSubject.onNext(true)
                    }
                }
                // Returns an observable that never emits or ends, for every error, so whatever
                // subscribes to it stays silent instead of failing.
                return ObservableNever.INSTANCE
            }
            // Combines the incoming ticket list with the work statuses tagged
            // "ticket_notification" from WorkManager's database.
            26 -> {
                val tickets = p0 as List<*>
                val workManager = WorkManagerImpl.getInstance(
                    (delegate as NotificationDeps).context
                )
                val statuses = StatusRunnableAccess.forTag(workManager.workDatabase, workManager.workTaskExecutor, "ticket_notification")
                // `singleOrError` turns the future's one result into a Single, and the tags are
                // then taken from the statuses and matched against the tickets.
                return Flowable.fromFuture(statuses)
                    .singleOrError()
                    .map(TicketNotificationMappers.TAG_EXTRACTOR)
                    .map(FilteredStopHeap(0, tickets))
            }
            else -> {
                // Fallback for every other tag. It looks up the worker's products for one ticket
                // and maps the first result with a delegate bound to the worker and the ticket.
                val ticket = p0 as TicketModel
                val worker = delegate as TicketlessTicketNotificationWorker
                val observable = worker.productsManager.observeProducts(null)
                    .flatMap(
                        TypedDelegate(29, ticket) as Function<Any, Observable<Any>>
                    )
                // `firstOrError` takes only the first product emission. If the stream completes
                // empty, it fails with NoSuchElementException.
                return observable
                    .firstOrError()
                    .map(app.common.TypedDelegate(worker, 10, ticket))
            }
        }
    }

    /**
     * Two-argument form. The delegate must be a Kotlin two-argument function, and this method
     * simply calls it.
     */
    override fun apply(p0: Any, p1: Any): Any {
        @Suppress("UNCHECKED_CAST")
        return (delegate as (Any, Any) -> Any)(p0, p1)
    }

    /**
     * Retrofit call adapter. It starts the call asynchronously and returns the future right away.
     * The body is decoded as `responseType()` and lands in the future when the call finishes.
     */
    override fun adapt(p0: Call<Any?>): Any {
        val future = RetrofitFutures.callCancelFuture<Any?>(
            p0
        )
        p0.enqueue(RetrofitFutures.bodyCallback(responseType(), future))
        return future
    }

    fun getSource(): Int {
        return (delegate as ContentInfo).source
    }

    fun getFlags(): Int {
        return (delegate as ContentInfo).flags
    }

    /**
     * Any 2xx response completes the future with its body, which can be null. Other status codes
     * fail it with an HttpException that carries the response.
     */
    override fun onResponse(p0: Call<Any?>?, p1: Response<Any?>) {
        val succeeded = p1.isSuccessful
        @Suppress("UNCHECKED_CAST") val future = delegate as CompletableFuture<Any?>
        if (succeeded) {
            future.complete(p1.body())
        } else {
            future.completeExceptionally(
                HttpException(p1)
            )
        }
    }

    /**
     * Only tag 1, the ContentInfo wrapper, gets a custom form that embeds the platform object's
     * text. Other tags use the default identity string.
     */
    override fun toString(): String {
        return when (kind) {
            1 -> "ContentInfoCompat{" + (delegate as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    /**
     * When the watched future fails, the image delegate is closed so its buffer goes back to the
     * reader.
     */
    override fun onFailure(e: Throwable) {
        (delegate as ImageProxy).close()
    }

}
