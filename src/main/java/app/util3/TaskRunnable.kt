/*
 * Packs many unrelated deferred actions into one Runnable. The constructor stores a kind code plus
 * a target and an argument, and run() casts both to the types that kind expects, so a mismatched
 * pair throws ClassCastException only when run. Kinds cover serial executor hand-off, grouping
 * reservations into dated list rows, font and camera capture callbacks, Firebase performance setup
 * and trace logging, and camera session bookkeeping. Any other kind dispatches a pending event.
 */
package app.util3

import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.TotalCaptureResult
import android.util.ArrayMap
import android.view.Surface

import androidx.camera.camera2.internal.h_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.camera.camera2.internal.Camera2CameraControlImpl.CaptureResultListener as CaptureRequestMatcher
import androidx.camera.core.impl.CameraCaptureFailure
import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.utils.futures.Futures
import androidx.core.content.res.ResourcesCompat.FontCallback
import androidx.work.impl.utils.SerialExecutorAccess
import androidx.work.impl.utils.SerialExecutorImpl

import app.actions.ScreenAction
import app.callbacks.CallbackRegistry
import app.camera.CameraController
import app.camera.CaptureResultListener
import app.events.EventDispatcher
import app.events.PendingEvent
import app.media.CaptureCallback
import app.media.UseCaseState
import app.outcomes.Outcome
import app.resolvers.SessionResolver
import app.sessions.SessionInfo
import app.tasks.ResultObserver
import app.util2.UiDispatch
import app.checkout.VariantItem
import app.lists.ListAdapterContract as CancelScreenState

import co.zenbevo.android.lib.reservations_api.model.ReservationModel

import com.google.firebase.perf.config.DeviceCacheAccess
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.metrics.AppStartTraceAccess
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.perf.v1.TraceMetric.Builder

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

import dravovia.DateHeader
import dravovia.ReservationRow

import travel.ticketless.app.activities.purchase.productVariants.ProductVariantsFragment

// Runs one of several small tasks, chosen by [kind]
class TaskRunnable : Runnable {
    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(target: Any?, kind: Int, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Fixes kind 5, which runs the command and then lets the executor schedule its next task.
     */
    constructor(command: Runnable, executor: SerialExecutorImpl) {
        kind = 5
        argument = command
        target = executor
    }

    override fun run() {
        when (kind) {
            0 -> {
                val command = argument as Runnable
                val executor = target as SerialExecutorImpl
                // finally makes the executor move on even when command throws; the exception still
                // propagates to the caller.
                try {
                    command.run()
                } finally {
                    SerialExecutorAccess.scheduleNext(executor)
                }
            }
            1 -> {
                val reservations = target as List<ReservationModel>
                // LinkedHashMap keeps days in the order they first appear in the input, so
                // sections follow the list's order rather than a sorted date order.
                val byDay = LinkedHashMap<ZonedDateTime, MutableList<ReservationModel>>()
                for (reservation in reservations) {
                    // Start times are moved to the device's default zone before truncation, so
                    // grouping follows local calendar days. For example, a trip at 23:30 UTC on
                    // the 1st falls under the 2nd in a UTC+2 zone.
                    val day = reservation.scheduledTripStartTime.withZoneSameInstant(ZoneId.systemDefault())
                        .truncatedTo(ChronoUnit.DAYS)
                    byDay.getOrPut(day) { ArrayList() }.add(reservation)
                }
                val screen = argument as CancelScreenState
                // Each day becomes a DateHeader followed by its reservation rows. The header's
                // second argument is false only for the first day, at index 0.
                val rows = byDay.keys.mapIndexedNotNull { index, day ->
                    byDay[day]?.let { dayReservations ->
                        val reservationRows = dayReservations.map { ReservationRow(it, screen.allowCancellation) }
                        listOf(DateHeader(day.format(CancelScreenState.DAY_FORMATTER), index != 0)) + reservationRows
                    }
                }.flatten()
                // The flattened rows are handed to the main thread along with the screen.
                UiDispatch.runOnMain(screen, ScreenAction(7, rows))
            }
            2 -> {
                // The typeface is forwarded on whatever thread runs this task.
                val typeface = argument as Typeface
                (target as FontCallback).onFontRetrieved(typeface)
            }
            3 -> {
                val observer = argument as ResultObserver
                val outcome = target as Outcome
                // An exception from compute, or from onResult itself, goes to onError, so an
                // observer that throws in onResult also receives onError.
                try {
                    observer.onResult(outcome.compute())
                } catch (e: Exception) {
                    observer.onError(e)
                }
            }
            4 -> {
                val variants = argument as List<VariantItem>
                val fragment = target as ProductVariantsFragment
                val previous = fragment.expandedStates
                val expanded = variants.map { it.variant.isExpanded }
                // First variant that was collapsed before and is expanded now
                val index = previous.zip(expanded).indexOfFirst { (before, now) -> !before && now }
                if (index >= 0) {
                    fragment.binding.listView.smoothScrollToPosition(index + 1)
                }
                // Stored so the next run compares against the states seen now.
                fragment.expandedStates = variants.map { it.variant.isExpanded }
            }
            5 -> {
                val command = argument as Runnable
                val executor = target as SerialExecutorImpl
                try {
                    command.run()
                } finally {
                    SerialExecutorAccess.scheduleNext(executor)
                }
            }
            6 -> {
                val cache = target as DeviceCacheManager
                // Shared preferences are set only once: when they are still unset and a context is
                // present. A null context leaves them unset.
                val context = argument as Context?
                if (DeviceCacheAccess.sharedPref(cache) == null && context != null) {
                    DeviceCacheAccess.setSharedPref(cache, context.getSharedPreferences("FirebasePerfSharedPrefs", 0))
                }
            }
            7 -> {
                val trace = target as AppStartTrace
                // The builder is built here, so the metric reflects its fields at run time.
                val metric = (argument as Builder).build() as TraceMetric
                AppStartTraceAccess.transportManager(trace).log(metric, ApplicationProcessState.FOREGROUND_BACKGROUND)
            }
            8 -> {
                val registry: CallbackRegistry = (target as CameraController).callbackRegistry
                val callbacks = registry.callbacks as HashSet<CaptureCallback>
                val callback = argument as CaptureCallback
                // The callback is dropped from both the set and the executor map, so neither keeps
                // a reference to it.
                callbacks.remove(callback)
                (registry.executors as ArrayMap<CaptureCallback, Any>).remove(callback)
            }
            9 -> {
                val controller = target as CameraController
                // Each run takes a fresh request id. The future from SessionResolver then settles
                // the given completer with its outcome.
                val requestId = controller.nextRequestId()
                Futures.propagate(CallbackToFutureAdapter.getFuture(SessionResolver(controller, requestId)), argument as Completer<Any?>)
            }
            10 -> {
                // Forwards the completed result to the callback.
                val result = argument as CameraCaptureResult
                (target as CaptureCallback).onCompleted(result)
            }
            11 -> {
                // Forwards the capture failure to the callback.
                val failure = argument as CameraCaptureFailure
                (target as CaptureCallback).onFailed(failure)
            }
            12 -> {
                val listener = target as CaptureResultListener
                // Matched requests are gathered first and removed after the loop, because removing
                // from the HashSet while iterating would throw ConcurrentModificationException.
                // Each pending request sees the same result.
                val matched = HashSet<CaptureRequestMatcher>()
                val pending = listener.pendingRequests as HashSet<CaptureRequestMatcher>
                for (request in pending) {
                    if (request.onCaptureResult(argument as TotalCaptureResult)) {
                        matched.add(request)
                    }
                }
                if (matched.isNotEmpty()) {
                    pending.removeAll(matched)
                }
            }
            13 -> {
                val camera = target as h_2
                val session: SessionInfo? = camera.B0
                val completer = argument as Completer<Any?>
                // A null B0 completes the completer with false rather than leaving it pending.
                if (session == null) {
                    completer.set(false)
                } else {
                    val useCaseId = h_2.u(session)
                    completer.set(camera.t.isUseCaseAttached(useCaseId))
                }
            }
            14 -> {
                (target as Surface).release()
                (argument as SurfaceTexture).release()
            }
            15 -> {
                val useCases = argument as ArrayList<*>
                val camera = target as h_2
                val controller: CameraController = camera.q0
                // finishOperation runs in finally, so the controller's operation is closed even
                // when G throws.
                try {
                    camera.G(useCases)
                } finally {
                    controller.finishOperation()
                }
            }
            16 -> {
                val camera = target as h_2
                val useCaseId = argument as String
                camera.r("Use case $useCaseId INACTIVE", null)
                val states = camera.t.useCaseStates as LinkedHashMap<String, UseCaseState>
                // An unknown id skips the state change, but J still runs. A known entry is marked
                // inactive and removed only when it is also not attached.
                if (states.containsKey(useCaseId)) {
                    val state = states[useCaseId] as UseCaseState
                    state.active = false
                    if (!state.attached) {
                        states.remove(useCaseId)
                    }
                }
                camera.J()
            }
            else -> {
                val dispatcher = target as EventDispatcher
                val event = argument as PendingEvent
                // Any kind not matched above ends here, so target and argument must be an
                // EventDispatcher and a PendingEvent.
                dispatcher.dispatch(event.type, event.payload)
            }
        }
    }
}
