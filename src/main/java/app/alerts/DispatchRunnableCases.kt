/*
 * Each function casts the DispatchRunnable's target and payload to the types its case expects, so
 * a target or payload of another type fails with a ClassCastException. The cases pass values to
 * sinks and callbacks, settle deferred providers and task completions, forward state to observers,
 * and apply thread settings before running a runnable. Others persist non-fatal crash events,
 * notify work listeners and attach surfaces to a renderer. Cases 24 and 25 run the renderer
 * engine's checkInitialized and checkThread before they touch its texture or surfaceMap.
 */
package app.alerts

import callbacks.BoundCallback

import capture.CaptureValue
import capture.Releasable
import capture.SurfaceEvent
import capture.SurfaceRequest
import capture.SurfaceRequestHandler

import common.Colours
import common.DisruptionMapper
import common.Logs
import common.StateUpdates

import components.DeferredProvider
import components.LazyValueSet

import crash.CrashHandler

import functions.EventConsumer

import futures.ListFuture

import holders.TaskHolder

import inject.ValueProvider

import rendering.GlRenderer
import rendering.SurfaceOutput
import app.camera.SurfaceReleaser
import rendering.SurfaceRenderer

import reporting.ReportCoordinator

import scheduling.SchedulerHost

import session.ImmediateValue
import session.PendingSurface
import session.ResultCallback
import session.StateObserver
import session.StateResult
import session.ValueSink

import specs.TaskRunner
import specs.WorkKey

import storage.EventWriter

import tasks.TaskCompletion

import threads.CompletionSource
import threads.ThreadSettings

import tracking.TrackedValue

import workers.ExecutionListener
import workers.StartToken

import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.os.StrictMode
import android.util.Log
import android.view.Surface

import androidx.concurrent.futures.b_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.N_2

import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.material.tabs.TabLayout
import com.stripe.hcaptcha.HCaptchaError
import com.stripe.hcaptcha.HCaptchaException
import com.stripe.hcaptcha.webview.HCaptchaJSInterface

import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

// The cases of DispatchRunnable whose classes are library internals the served libraries keep
// internal (or private), or classes no file of the program has; kept here, out of the build, until
// they can be reached. Each function is the body of its case in DispatchRunnable.run().

internal fun DispatchRunnable.case1() {
                (payload as ValueSink).accept(target as TrackedValue)
}

/**
 * Releases the target first and then the payload, only when the payload is non-null; if the
 * target's release throws, the payload is never released.
 */
internal fun DispatchRunnable.case2() {
                val dispatchTo = (target as Releasable)
                dispatchTo.release()
                (payload as Releasable?)?.release()
}

internal fun DispatchRunnable.case3() {
                (payload as ValueSink).accept(target as CaptureValue)
}

/**
 * Gives a DeferredProvider its provider once: a delegate other than EMPTY means one is already
 * set, so a later call throws. Under the deferred's lock the pending handler is taken and cleared
 * and the delegate is set; the handler is called after the lock is released.
 */
internal fun DispatchRunnable.case5() {
                val deferred = target as DeferredProvider
                val provider = payload as ValueProvider
                if (deferred.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val handler = synchronized(deferred) {
                    val pending = deferred.handler
                    deferred.handler = null
                    deferred.delegate = provider
                    pending
                }
                handler!!.handle(provider)
}

internal fun DispatchRunnable.case6() {
                val set = target as LazyValueSet
                val provider = payload as ValueProvider
                // Under the set's lock, a provider is queued in providers while values is still
                // null and resolved at once with get() once values exists, so each provider lands
                // in exactly one of the two lists.
                synchronized(set) {
                    if (set.values == null)
                        set.providers.add(provider)
                    else
                        set.values!!.add(provider.get())
                }
}

/**
 * An ExecutionException or InterruptedException raised while the result's value is read goes to
 * onError instead of onResult; any other exception leaves this function.
 */
internal fun DispatchRunnable.case7() {
                val callback = payload as ResultCallback
                val immediate = target as ImmediateValue
                try {
                    callback.onResult(immediate.result.value)
                } catch (e: ExecutionException) {
                    callback.onError(e)
                } catch (e: InterruptedException) {
                    callback.onError(e)
                }
}

/**
 * When get() returns, the counts are logged with liveCount lowered by one, so liveCount drops only
 * on this path. Any exception is reported along with the payload's stack trace string, then
 * rethrown as an IllegalArgumentException naming the closed flag and use count while the surface's
 * lock is held.
 */
internal fun DispatchRunnable.case8() {
                val surface = target as PendingSurface
                val stackTrace = payload as String
                try {
                    surface.terminationFuture.get()
                    surface.logCounts("Surface terminated", PendingSurface.liveCount.decrementAndGet(), PendingSurface.totalCount.get())
                } catch (e2: Exception) {
                    Logs.report("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace)
                    synchronized(surface.lock) {
                        val message = java.lang.String.format(
                            "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                            *arrayOf<Any?>(
                                surface,
                                surface.closed,
                                surface.useCount
                            )
                        )
                        throw IllegalArgumentException(message, e2)
                    }
                }
}

internal fun DispatchRunnable.case10() {
                ((target as E1_2).X as N_2<*>).removeObserver(payload as StateObserver)
}

/**
 * With no value set yet, the payload gets an IllegalStateException through d; otherwise b receives
 * the current result's state.
 */
internal fun DispatchRunnable.case11() {
                (((target as E1_2).X as N_2<*>).value as StateResult?).let {
                    if (it == null)
                        (payload as b_2<Any?>).d(IllegalStateException("Observable has not yet been initialized with a value."))
                    else
                        (payload as b_2<Any?>).b(it.state)
                }
}

/**
 * A state is forwarded only while the observer's active flag is true; states dispatched after the
 * flag is cleared are dropped.
 */
internal fun DispatchRunnable.case12() {
                (target as StateObserver).let { listener ->
                    if (listener.active.get())
                        listener.delegate
                            .onStateChanged((payload as StateResult).state)
                }
}

/**
 * Sets the calling thread's priority, and its StrictMode policy when threadPolicy is non-null,
 * before running the payload. Nothing restores them afterwards, so they stay on the thread.
 */
internal fun DispatchRunnable.case13() {
                val backgroundThreadExecutor = target as ThreadSettings
                android.os.Process.setThreadPriority(backgroundThreadExecutor.priority)
                backgroundThreadExecutor.threadPolicy?.let { policy ->
                    StrictMode.setThreadPolicy(policy)
                }
                (payload as Runnable).run()
}

/**
 * Settles the payload's completion source with the Callable's return value or with the Exception
 * it throws; an Error is not caught and leaves the source unset.
 */
internal fun DispatchRunnable.case14() {
                val source = (target as Callable<*>)
                val requestTest: TaskCompletion = (payload as TaskHolder).source as CompletionSource
                try {
                    requestTest.setResult(source.call())
                } catch (e: Exception) {
                    requestTest.setException(e)
                }
}

internal fun DispatchRunnable.case15() {
                (target as TabLayout).l((payload as Ref.IntRef).element, 0f, true, true, true)
}

internal fun DispatchRunnable.case17() {
                (target as com.google.firebase.crashlytics.internal.common.a_2).c(payload as String, false)
}

/**
 * Persists the payload throwable as a non-fatal "error" event for the open session, stamped in
 * whole seconds. Nothing is written while the handling flag reads true. A missing session only
 * logs a warning.
 */
internal fun DispatchRunnable.case18() {
                val timestamp = System.currentTimeMillis()
                val eventThread = Thread.currentThread()
                val crashlyticsController = (target as CrashHandler).controller
                // A null anywhere in this chain counts as not handling, so the event still goes
                // ahead.
                if (crashlyticsController.n?.handling?.get() != true) {
                    // Integer division truncates: 12345 ms gives 12 s.
                    val onDemandTimestampInSeconds = timestamp / 1000
                    val currentSessionId = crashlyticsController.e()
                    if (currentSessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null)
                    } else {
                        val reportingCoordinator = crashlyticsController.m
                        val message = "Persisting non-fatal event for session " + currentSessionId
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        reportingCoordinator.persistEvent(
                            payload as java.lang.Throwable, eventThread, currentSessionId, "error",
                            onDemandTimestampInSeconds, false
                        )
                    }
                }
}

/**
 * Tells each listener that the payload key has executed, passing false, and holds the target's
 * lock object for the whole loop.
 */
internal fun DispatchRunnable.case19() {
                val listenable = target as androidx.work.impl.a_2
                val workSpecState = payload as WorkKey
                synchronized(listenable.k) {
                    for (checker in listenable.j as ArrayList<ExecutionListener>) {
                        checker.onExecuted(workSpecState, false)
                    }
                }
}

internal fun DispatchRunnable.case20() {
                (((target as SchedulerHost).runner) as TaskRunner).stopWork(payload as StartToken, 3)
}

internal fun DispatchRunnable.case22() {
                ((target as ReportCoordinator).writer as EventWriter).write((target as ReportCoordinator).key as String, payload as List<*>)
}

internal fun DispatchRunnable.case24() {
                registerSurface()
}

/**
 * inputCount rises before the engine checks, so it counts a request even when a check throws. The
 * new SurfaceTexture uses the engine's texture name and is sized to the request's resolution; the
 * Surface over it goes to the request together with a SurfaceReleaser.
 */
internal fun DispatchRunnable.case25() {
                (target as SurfaceRenderer).let { wlc ->
                    wlc.inputCount++

                    wlc.engine.checkInitialized(true)
                    wlc.engine.checkThread()
                    val texture = SurfaceTexture(wlc.engine.textureName)

                    (payload as SurfaceRequest).let { request ->
                        val resolution = request.resolution
                        texture.setDefaultBufferSize(
                            resolution.width,
                            resolution.height
                        )

                        val surface = Surface(texture)
                        SurfaceReleaser(wlc, texture, surface).let { tc ->
                            request.provideSurface(surface, wlc.executor, tc)

                            // The renderer starts listening for frames only after the surface has
                            // been handed over; Android delivers those callbacks on the handler's
                            // thread.
                            texture.setOnFrameAvailableListener(wlc, wlc.handler)
                        }
                    }
                }
}

/**
 * Reads the consumer that the AtomicReference holds when this case runs and gives it a
 * SurfaceEvent for the target output.
 */
internal fun DispatchRunnable.case26() {
                (target as SurfaceOutput).let { vc ->
                (payload as AtomicReference<*>).get().let { value ->
                    value as EventConsumer
                }.accept(SurfaceEvent(vc))
            }
}

/**
 * Reports the payload HCaptchaError through onFailure, wrapped in an HCaptchaException.
 */
internal fun DispatchRunnable.caseElse() {
                (target as HCaptchaJSInterface).X
                    .onFailure(HCaptchaException(payload as HCaptchaError))
}

/**
 * Under the output's lock this stores the renderer's executor and a BoundCallback (kind 1) as the
 * listener, and reads pendingClose. A close that is already pending is carried out by requestClose
 * after the lock is released. Only after that is the surface registered with the engine and mapped
 * in outputSurfaces.
 */
private fun DispatchRunnable.registerSurface() {
        val wlc = target as SurfaceRenderer
        val pc = payload as SurfaceOutput

        val executor = wlc.executor

        val previewStream = BoundCallback(wlc, 1, pc)

        synchronized(pc.lock) {
            pc.executor = executor
            pc.listener = previewStream
            pc.pendingClose
        }.let { repeating ->
            if (repeating) {
                pc.requestClose()
            }
        }

        val surface = pc.surface
        wlc.let { vc ->
            vc.engine.checkInitialized(true)
            vc.engine.checkThread()

            vc.engine.surfaceMap.let {
                // A surface already in surfaceMap keeps its entry; only a new one is added with
                // NO_OUTPUT_SURFACE, so registering the same surface again does not reset it.
                if (!it.containsKey(surface))
                    it.put(surface, GlRenderer.NO_OUTPUT_SURFACE)
            }

            vc.outputSurfaces[pc] = surface
        }
    }
