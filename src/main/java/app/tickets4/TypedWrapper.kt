package app.tickets4

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import A2.G_2

import Ab.n_2

import Ak.x_2

import B2.p_2

import C.O_2

import E.I_2
import E.J_2
import E.U_2
import E.o_2

import H1.q_2

import Hd.u_2

import Wa.c0_2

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

import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkManagerImpl

import appstate.AppState
import appstate.BackgroundState
import appstate.ForegroundState

import auth.TokenRefreshFailed
import auth.TokenRefreshed
import auth.TokenRefresher

import co.zenbevo.android.lib.auth_api.TokenModel
import co.zenbevo.android.lib.lifecycle_utx.appState.AppStateMonitor
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.networking.error.ErrorChecks
import co.zenbevo.android.lib.tickets_api.impl.ZenbeVoTicketWorker

import com.google.android.datatransport.Priority
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest
import com.google.android.gms.internal.ads.Eb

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
import logging.LogManager

import mappers.DisruptionMapper

import reflection.Classes

import reservations.ReservableTripSource

import retrofit2.HttpException

import app.tickets4.a_2

import tickets.TicketStatusChecker

import travel.ticketless.app.liveMonitoring.TicketlessLiveMonitoringService
import travel.ticketless.app.utils.tickets.notifications.TicketlessTicketNotificationWorker

import xa.m_2

/**
 * One wrapper serves many interfaces. `kind` records which constructor built it, and each method
 * casts `delegate` to the one type it expects, so calling a method meant for another kind throws
 * ClassCastException.
 */
class TypedWrapper : A2.f_2, OnApplyWindowInsetsListener, Function<Any, Any>, Bb.b_2, J.c_2, J_2, m_2, o_2, q_2, p_2, BiFunction<Any, Any, Any>, Ij.h_2, Ij.g_2 {

    companion object Factory {
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TypedWrapper {
            val applicationContext = context.applicationContext
            // The application context is used so the shared instance never keeps an Activity
            // alive. Creation happens under the class lock, so only one instance is ever built,
            // even with concurrent first calls.
            return synchronized(TypedWrapper::class.java) {
                instance ?: TypedWrapper(applicationContext).also { instance = it }
            }
        }

        @JvmStatic
        fun ofCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): TypedWrapper {
            // Kind 6 wraps a non-hierarchical CollectionInfo. The row and column counts are passed
            // through unchanged.
            return TypedWrapper(6, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode))
        }

        @JvmField
        var instance: TypedWrapper? = null
    }

    override fun onSuccess(p0: Any?) {
    }

    @JvmField
    val kind: Int
    @JvmField
    val delegate: Any?

    constructor(context: Context) : this(0, a_2.a(context)) {
        (delegate as a_2).b()
        (delegate as a_2).c()
    }

    constructor() : this(15, run {
        val obj = Any()
        E.g_2(obj)
    })

    constructor(view: View) : this(
        2,
        if (Build.VERSION.SDK_INT >= 30) {
            G_2(2, view).also { it.Y = view }
        } else {
            Xd.c_2(2, view)
        }
    )

    constructor(info: ContentInfo) : this(1, info)

    constructor(owner: Da.f_2?, request: ApiFeatureRequest) : this(14, request)

    /**
     * All secondary constructors funnel here. The kind number must match the branch in `apply` and
     * `toString` that reads this delegate.
     */
    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    fun log(event: u_2) {
        val transportService = delegate as fd.b_2
        val sessionScribe = transportService.get() as C9.e_2
        (sessionScribe as F9.p_2).a("FIREBASE_APPQUALITY_SESSION",
                C9.c_2("json"),
                x_2(17, this)
            )
            .a(
                C9.a_2(event, Priority.DEFAULT, null), A0.h_2(16)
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

    @Synchronized
    fun clear() {
        val storage = delegate as a_2
        val lock: ReentrantLock = storage.a
        // This takes the same lock the storage holds, so clearing cannot interleave with other
        // work done under that lock. The `finally` releases it even if the edit throws.
        lock.lock()
        try {
            // `apply()` commits asynchronously; the in-memory preferences are empty as soon as it
            // returns.
            storage.b.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    override fun close() {
        (delegate as A0.l).close()
    }

    override fun j(p0: Ij.e_2?, e: Throwable) {
        (delegate as Ij.i_2).completeExceptionally(e)
    }

    override fun o(): Int {
        return (delegate as A0.l).o()
    }

    override fun getWidth(): Int {
        return (delegate as A0.l).getWidth()
    }

    /**
     * Shifts offsets past the inserted characters. Below `b` nothing changes, from `b` up to `c`
     * adds 1, up to `d` adds 2, and beyond `d` clamps to `d + 2`. With b=2, c=5, d=8: 3 becomes 4,
     * 6 becomes 8, and 10 becomes 10.
     */
    override fun originalToTransformed(offset: Int): Int {
        val mapping = delegate as G0.m_2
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
     * This is the inverse of `originalToTransformed`, using the same bounds. With b=2, c=5, d=8: 4
     * becomes 3, 8 becomes 6, and 12 clamps to 8.
     */
    override fun transformedToOriginal(offset: Int): Int {
        val mapping = delegate as G0.m_2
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

    override fun r() {
        (delegate as A0.l).r()
    }

    override fun s(): Type {
        return delegate as Type
    }

    override fun C(): ContentInfo {
        return delegate as ContentInfo
    }

    override fun k(): ClipData {
        return (delegate as ContentInfo).clip
    }

    override fun a(): Int {
        return (delegate as A0.l).a()
    }

    override fun F(): Int {
        return (delegate as A0.l).F()
    }

    override fun H(): O_2? {
        if ((delegate as A0.l).H() != null) {
            c0_2.g("Pending request should not be null", false)
            throw NullPointerException()
        }
        return null
    }

    override fun n(): O_2? {
        if ((delegate as A0.l).n() != null) {
            c0_2.g("Pending request should not be null", false)
            throw NullPointerException()
        }
        return null
    }

    override fun A(e: I_2, executor: Executor) {
        (delegate as A0.l).A(
            B.f_2(
                this,
                6,
                e
            ), executor
        )
    }

    override fun w(): Surface {
        return (delegate as A0.l).w()
    }

    override fun v(p0: View?, p1: WindowInsetsCompat): WindowInsetsCompat {
        var mContentInsets = (delegate as n_2)
        // Any listener from an earlier call is removed before its replacement is added, so only
        // one stays registered.
        mContentInsets.w0?.run {
            mContentInsets.p0.W.remove(this)
        }
        mContentInsets.w0 = (Ab.m_2(
            mContentInsets.s0,
            p1
        ))
        mContentInsets.w0!!.e(mContentInsets.window)
        mContentInsets.p0.w(
            mContentInsets.w0
        )
        return p1
    }

    override fun l(p0: View?): Boolean {
        val nextIndex = (p0 as ViewPager2).currentItem + 1
        ((delegate as Eb).o0 as ViewPager2).run {
            // Advances one page with smooth scrolling only while `E0` is set. The click counts as
            // handled either way.
            if (this.E0) {
                this.d(nextIndex, true)
            }
        }
        return true
    }

    @Throws(RemoteException::class)
    override fun I(p0: Any?, p1: Any?) {
        val client = p0 as Da.g_2
        val taskSource = p1 as nb.h_2
        val callback = Da.e_2(1, taskSource)
        val service =
            (client).t() as Da.d_2
        val request = delegate as ApiFeatureRequest
        service.b0(
            Parcel.obtain().let {
                it.writeInterfaceToken(service.Y)
                Pa.a_2.d(it, callback)
                Pa.a_2.c(it, request)
                it.writeStrongBinder(null)
                it
            }, 2
        )
    }

    override fun p(): E.x_2 {
        return U_2.Y
    }

    override fun apply(p0: Any): Any {
        @Suppress("NAME_SHADOWING") val delegate = delegate
        when (kind) {
            4 -> {
                return (delegate as DisruptionsSource).model.journey.disruptions.map {
                    DisruptionMapper.toDisruption(it)
                }
            }
            8 -> {
                return JourneyItem((delegate as JourneyResultViewHolder).model)
            }
            13 -> {
                val error = p0 as Throwable
                // An unauthorized error becomes a successful TokenRefreshed carrying the invalid
                // token. Every other error becomes TokenRefreshFailed. Either way the Single
                // succeeds, so no error reaches the subscriber.
                return if (ErrorChecks.isUnauthorized(error)) {
                    // Authentication issue
                    val callerClass = Classes.of(delegate as TokenRefresher)
                    val level = LogLevel.WARNING
                    if (LogManager.isLoggable(level)) {
                        val stackTrace = Throwable().stackTrace
                        // Frame 4 of the current stack is reported as the log site. With 4 or
                        // fewer frames the last frame is used, and with none the method is "n/a"
                        // and the line is -1.
                        val element = when {
                            stackTrace.isEmpty() -> null
                            stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                            else -> stackTrace[4]
                        }
                        LogManager.log(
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
                    // Only the INVALID token is emitted here.
                    Single.just(
                        TokenRefreshed(
                            TokenModel.INVALID
                        )
                    )
                } else {
                    // Just pass the issue on.
                    Single.just(
                        TokenRefreshFailed(error)
                    )
                }
            }
            16 -> {
                val state = p0 as AppState
                // A foreground state is re-emitted at once, while a background state goes through
                // the 30-second `F` call before `v` maps it. A state that is neither throws.
                return when (state) {
                    is BackgroundState -> {
                        ((delegate as AppStateMonitor).component as AppComponent).appConfig()
                        Observable
                            .F(30, TimeUnit.SECONDS)
                            .v(Xd.c_2(18, state))

                    }
                    is ForegroundState -> {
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
                val callerClass = Classes.of(delegate as ZenbeVoTicketWorker)
                val level = LogLevel.DEBUG
                if (LogManager.isLoggable(level)) {
                    val stackTrace = Throwable().stackTrace
                    val element = when {
                        stackTrace.isEmpty() -> null
                        stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                        else -> stackTrace[4]
                    }
                    LogManager.log(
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
                return J3.p_2()
            }
            25 -> {
                val error = p0 as Throwable
                if (ErrorChecks.hasErrorCode("LiveMonitoringDisabled", error)) {
                    (delegate as TicketlessLiveMonitoringService).apply {
                        // Both flags are set before the subject emits, so subscribers reacting to
                        // `true` already see monitoring stopped and disabled.
                        this.isMonitoring = false
                        this.isDisabled = true
                        this.disabledSubject.onNext(true)
                    }
                }
                // Every error, not only LiveMonitoringDisabled, ends in a stream that never emits
                // or terminates. This keeps the error from propagating downstream.
                return ObservableNever.INSTANCE
            }
            26 -> {
                val tickets = p0 as List<*>
                val workManager = WorkManagerImpl.getInstance(
                    (delegate as TicketStatusChecker).context
                )
                val statuses = androidx.work.impl.utils.a_2.e(workManager.c, workManager.d)
                // `singleOrError` turns the one future result into a Single. It fails if the
                // future produces no value.
                return Flowable.fromFuture(statuses)
                    .singleOrError()
                    .e(Hn.c_2.X)
                    .e(Hn.d_2(0, tickets))
            }
            else -> {
                // Any kind not listed above lands here and is treated as a ticket notification
                // request.
                val ticket = p0 as TicketModel
                val worker = delegate as TicketlessTicketNotificationWorker
                val observable = worker.ticketRepository.observeTickets(null)
                    .p(
                        Xd.c_2(29, ticket)
                    )
                // Only the first matching emission is used; an empty stream turns into an error.
                return observable
                    .firstOrError()
                    .e(S3.b_2(worker, 10, ticket))
            }
        }
    }

    override fun apply(p0: Any, p1: Any): Any {
        return (delegate as Ig.d_2)(p0, p1)
    }

    override fun m(p0: Ij.x_2): Any {
        val future = Ij.i_2(
            p0
        )
        // The callback is registered before the future is returned, so the caller's future is
        // always wired to the call.
        p0.u(Ia.f_2(1, future))
        return future
    }

    override fun E(): Int {
        return (delegate as ContentInfo).source
    }

    override fun B(): Int {
        return (delegate as ContentInfo).flags
    }

    override fun u(p0: Ij.e_2?, p1: Ij.O_2) {
        val succeeded = p1.a.i()
        @Suppress("UNCHECKED_CAST") val future = delegate as CompletableFuture<Any?>
        // A successful response completes the future with its body. Otherwise the whole response
        // is wrapped in HttpException.
        if (succeeded) {
            future.complete(p1.b)
        } else {
            future.completeExceptionally(
                HttpException(p1)
            )
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 1 holds a ContentInfo; every other kind keeps the default representation.
            1 -> "ContentInfoCompat{" + (delegate as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun z(e: Throwable) {
        (delegate as C.I_2).close()
    }

}
