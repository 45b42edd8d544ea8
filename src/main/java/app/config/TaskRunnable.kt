/*
 * Packs one of many small deferred actions into a Runnable: three untyped slots hold the action's
 * inputs, and an integer kind picks which branch of run() casts them and acts on them. The actions
 * cover Firebase personalization logging, Retrofit callback delivery, WorkManager completion
 * handling, EmojiCompat font loading, Room route replacement, CameraX surface, encoder and
 * focus-metering control, fragment transitions and hint popups. A caller builds an instance with
 * the slot values in the order its chosen branch reads them, then hands it to an executor or
 * handler that calls run(). The object keeps no state beyond its four constructor values. Branches
 * change state on the objects passed in, such as maps, sets, completers or a database, and some
 * lock, block or assert a thread while doing so.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.config

import com.google.firebase.analytics.connector.AnalyticsConnector
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.MeteringRectangle
import android.net.Uri
import android.os.Bundle
import android.util.ArrayMap
import android.util.Rational
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraControl.OperationCanceledException
import androidx.camera.core.impl.Timebase
import androidx.camera.video.internal.encoder.EncodeException
import androidx.fragment.app.FragmentTransitionImpl
import androidx.fragment.app.FragmentCallbackAccess
import androidx.fragment.app.I0_2
import androidx.fragment.app.w0_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.camera.core.impl.CameraConfig
import androidx.camera.core.FocusMeteringAction
import camera.PendingSurfaceRequest
import app.camera.CameraController as CameraControlImpl
import camera2.FocusMeteringControl
import camera2.FocusResultListener
import camera2.FocusTimeoutTask
import androidx.camera.core.impl.CameraCaptureCallbacks
import camera2.ZoomImpl
import androidx.camera.core.impl.Observable
import androidx.camera.video.internal.BufferProvider
import app.media.CaptureCallback
import androidx.camera.core.impl.CaptureConfig.Builder
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import cameraimpl.SurfaceUpdate
import cameraimpl.SurfaceUpdateImpl
import androidx.camera.camera2.impl.Camera2ImplConfig
import camerastate.CameraSession
import camerastate.SessionOperation
import androidx.camera.camera2.internal.compat.ApiCompat.Api23Impl
import capture.SessionCallbackWrapper
import com.stripe.hcaptcha.webview.HCaptchaWebViewHelper
import captcha.ObserverRunnable
import com.google.common.util.concurrent.ListenableFuture
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import collectionutil.Iterables
import com.google.android.gms.internal.measurement.E1_2
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.session.SessionManagerAccess
import com.stripe.hcaptcha.HCaptchaError
import com.stripe.hcaptcha.HCaptchaException
import com.stripe.hcaptcha.webview.HCaptchaWebView
import app.alerts.DispatchRunnable
import androidx.emoji2.text.EmojiConfigAccess
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import emoji.LoadCallback
import emojiloader.EmojiInitLoader
import androidx.camera.video.internal.encoder.EncoderCallback
import encoder.EncoderInput
import kotlin.jvm.functions.Function2
import futures.FutureHolder
import retrofit2.Call as CallbackCall
import retrofit2.Callback as FetchClient
import retrofit2.Response as HttpResponse
import com.google.firebase.inject.Provider
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import com.google.firebase.messaging.EnhancedIntentService
import personalization.Personalization
import personalization.ResultListener
import app.callbacks.CallbackRegistry
import preview.SurfaceViewImplementation
import androidx.room.RoomDatabase
import java.util.concurrent.ScheduledExecutorService
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback
import surface.SurfaceUpdateListener
import com.google.android.gms.tasks.TaskCompletionSource
import app.recycler.TicketViewHolder
import app.ticketinfo.ProviderLambda
import app.transit2.TransitDatabase2
import app.transit.model.TransitRouteModelRoom
import androidx.core.util.Preconditions
import androidx.camera.core.Logger as Logger2
import util.Threads
import app.util2.HintPopups
import ticketlist.adapters.TicketViewHolder as WalletViewHolder
import androidx.work.Logger
import androidx.work.impl.WorkLauncherImpl
import androidx.work.WorkerParameters
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.generationalId
import workmodel.WorkLogger
import androidx.work.impl.ExecutionListener
import app.work.state.TrackedWork

/**
 * The four values are fixed at construction and never reassigned. Each branch of run casts first,
 * second and third to its own types, so pairing a kind with slot values of other types fails with
 * a ClassCastException only when run executes, not when the object is built. A kind outside 0 to
 * 28 falls to the else branch.
 */
class TaskRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Runnable {

    // The int argument is not stored.
    constructor(handler: EncoderCallback, ignored: Int, message: String, cause: Throwable) :
        this(handler, message, cause, 18)

    /**
     * Builds a kind-6 task. The flag is read when run executes, and the block is invoked only if
     * the flag is still false at that moment; its result or thrown error goes to the completer.
     */
    constructor(
        cancelled: AtomicBoolean,
        completer: Completer<Any?>,
        block: () -> Any?,
    ) : this(cancelled, completer, block, 6)

    /**
     * All the work happens on whichever thread calls run. That thread matters for some kinds: 13
     * rejects the main thread, 17 requires it, and 7 blocks on a future.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val setter = first as Personalization
                val armKey = second as String
                val rolloutsState = third as ConfigPayload
                // Logging needs an analytics connector from the provider held in the connector's
                // X. If the provider yields null, the branch returns without touching the
                // active-variant map.
                val connector = setter.analyticsConnector
                val analytics =
                    (connector.X as Provider<*>).get() as AnalyticsConnector? ?: return
                val abtData = rolloutsState.personalizationMetadata
                // The branch ends early on empty personalization metadata or empty configs. It
                // also ends when the arm key has no JSON object, or when that arm's choiceId is
                // missing or empty; optString returns an empty string for a missing key.
                if (abtData.length() < 1) return
                val variantsJson = rolloutsState.configs
                if (variantsJson.length() < 1) return
                val arm = abtData.optJSONObject(armKey) ?: return
                val choiceId = arm.optString("choiceId")
                if (choiceId.isEmpty()) return
                val activeVariantIds =
                    connector.Y as MutableMap<String, String>
                // The compare-and-store runs under a lock on the map, so two tasks with the same
                // arm key and choice cannot both get past it, and only the first to record a new
                // choiceId logs. Example: the map holds key to c1. A task carrying c1 returns
                // here, while a task carrying c2 stores c2 and goes on to log.
                synchronized(activeVariantIds) {
                    if (choiceId != activeVariantIds[armKey]) {
                        activeVariantIds[armKey] = choiceId
                    } else {
                        return
                    }
                }
                // The arm value is read from the configs JSON under the same key, not from the arm
                // object. A missing armIndex is logged as -1, and missing strings are logged as
                // empty.
                val armBundle = Bundle()
                armBundle.putString("arm_key", armKey)
                armBundle.putString("arm_value", variantsJson.optString(armKey))
                armBundle.putString("personalization_id", arm.optString("personalizationId"))
                armBundle.putInt("arm_index", arm.optInt("armIndex", -1))
                armBundle.putString("group", arm.optString("group"))
                val logger = analytics as AnalyticsConnector
                // Two events are logged in order under origin fp. The first carries the assignment
                // details; the second, _fpc, carries only the choiceId as _fpid.
                logger.logEvent(
                    "fp",
                    "personalization_assignment",
                    armBundle
                )
                val fetchedTemplateBundle = Bundle()
                fetchedTemplateBundle.putString("_fpid", choiceId)
                logger.logEvent(
                    "fp",
                    "_fpc",
                    fetchedTemplateBundle
                )
            }
            1 -> {
                // Wraps the future and completer in a DispatchRunnable and runs it on the given
                // executor. This branch only hands the work off and never waits on the future
                // itself.
                val task = DispatchRunnable(
                    second as ListenableFuture<*>,
                    9,
                    third as Completer<Any?>
                )
                (first as Executor).execute(task)
            }
            // Swaps the observer on the LiveData read from the mediator. The old observer, when
            // given, is removed before the new one is attached, so this task never leaves both
            // registered. observeForever is not tied to a lifecycle, so the new observer stays
            // until a later removeObserver call.
            2 -> {
                val mediator = first as E1_2
                val existing: LiveData<Any?> =
                    mediator.X as MutableLiveData<Any?>
                val previous = second as Observer<Any?>?
                if (previous != null) {
                    existing.removeObserver(previous)
                }
                val entry: Observer<Any?> = third as Observer<Any?>
                existing.observeForever(entry)
            }
            3 -> {
                val callbackAdapter = first as E1_2
                val call = callbackAdapter.Y as CallbackCall<Any?>
                // Cancellation is checked at delivery time, not when the response arrived. A call
                // cancelled in between gets onFailure with an IOException whose message is
                // Canceled, and the response in third is dropped.
                val canceled = call.isCanceled()
                if (canceled) {
                    (second as FetchClient<Any?>).onFailure(call, IOException("Canceled"))
                } else {
                    (second as FetchClient<Any?>).onResponse(call, third as HttpResponse<Any?>)
                }
            }
            // Reports the throwable in third to the callback as a failure of the call read from
            // the adapter; no cancellation check is made here.
            4 -> {
                val callbackAdapter = first as E1_2
                val call = callbackAdapter.Y as CallbackCall<Any?>
                (second as FetchClient<Any?>).onFailure(call, third as Throwable)
            }
            // The flag is read once before anything runs. If it is already true, the block never
            // runs and this task leaves the completer untouched. Any Throwable from the block,
            // errors included, goes to setException instead of escaping run.
            5 -> {
                val completer = second as Completer<Any?>
                val onSurfaceDetached = third as () -> Any?
                if (!(first as AtomicBoolean).get()) {
                    try {
                        completer.set(onSurfaceDetached.invoke())
                    } catch (t: Throwable) {
                        completer.setException(t)
                    }
                }
            }
            // Same steps as kind 5; this is the kind the three-argument constructor produces.
            6 -> {
                val completer = second as Completer<Any?>
                val onSurfaceDetached = third as () -> Any?
                if (!(first as AtomicBoolean).get()) {
                    try {
                        completer.set(onSurfaceDetached.invoke())
                    } catch (t: Throwable) {
                        completer.setException(t)
                    }
                }
            }
            // get blocks the running thread until the holder's future finishes. If get is
            // interrupted or the future failed, reschedule keeps its default of true, so the
            // listeners are told to reschedule.
            7 -> {
                val processor = first as androidx.work.impl.a_2
                val futureHolder = second as FutureHolder
                val work = third as androidx.work.impl.d_2
                var reschedule = true
                try {
                    reschedule = futureHolder.future.get() as Boolean
                } catch (e: InterruptedException) {
                    // reschedule stays true
                } catch (e: ExecutionException) {
                    // reschedule stays true
                }
                // Everything below holds the lock on processor.k. The identity check, the b call
                // and the listener loop therefore happen as one step relative to any other code
                // that locks the same object.
                synchronized(processor.k) {
                    val id: WorkGenerationalId = work.a.spec.generationalId()
                    val workSpecId = id.workSpecId
                    // This is an identity comparison. b is called only when c returns this exact
                    // work object for the id; a different object stored under the same workSpecId
                    // is left in place.
                    if (processor.c(workSpecId) === work) {
                        processor.b(workSpecId)
                    }
                    Logger.get().debug(
                        androidx.work.impl.a_2.l,
                        androidx.work.impl.a_2::class.java.simpleName + " " + workSpecId +
                            " executed; reschedule = " + reschedule
                    )
                    // Every listener in j gets the generational id and the same reschedule value,
                    // in list order, while the lock is still held.
                    for (listener in processor.j as ArrayList<ExecutionListener>) {
                        listener.onExecuted(id, reschedule)
                    }
                }
            }
            // Passes the tracked work and the runtime extras from third to the launcher's
            // processor; null extras are passed through as null.
            8 -> {
                val tracked = second as TrackedWork
                ((first as WorkLauncherImpl).processor as androidx.work.impl.a_2)
                    .h(tracked, third as WorkerParameters.RuntimeExtras?)
            }
            9 -> {
                val packageManager = first as EmojiInitLoader
                val loadedEmojiCompat = second as MetadataRepoLoaderCallback
                val mainExecutor = third as ThreadPoolExecutor
                // One try covers config creation, the loader lookup and the start of the load. Any
                // failure among them, including the missing-provider exception thrown here, is
                // sent to onFailed, and the executor is then shut down.
                try {
                    val config: FontRequestEmojiCompatConfig = DefaultEmojiCompatConfig.create(packageManager.context)
                        ?: throw RuntimeException(
                            "EmojiCompat font provider not available on this device."
                        )
                    val metadataLoader = EmojiConfigAccess.loader(config)
                    // The loading executor is set on the config before load is called, so it is in
                    // place when loading begins.
                    config.setLoadingExecutor(mainExecutor)
                    metadataLoader.load(LoadCallback(loadedEmojiCompat, mainExecutor))
                } catch (t: Throwable) {
                    loadedEmojiCompat.onFailed(t)
                    // Shutdown comes after onFailed, so the callback hears of the failure before
                    // the pool stops. On success the pool goes to LoadCallback and this branch
                    // leaves it running.
                    mainExecutor.shutdown()
                }
            }
            10 -> {
                // Chooses between the two runnables by reading the session's isActive value at run
                // time. Exactly one of them runs, on the current thread.
                if ((first as CameraSession).isActive) {
                    (second as Runnable).run()
                } else {
                    (third as Runnable).run()
                }
            }
            11 -> {
                val config = second as CameraConfig
                val completer = third as Completer<Any?>
                val session = first as CameraSession
                // Only RuntimeException is caught and sent to the completer. On success the
                // completer is set to null because the config update yields no value. Errors
                // escape run and leave the completer unset.
                try {
                    session.controller.updateConfig(config)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            12 -> {
                // Hands the operation and the map entry to the logger's dispatch; the entry is
                // typed only as Map.Entry<*, *>.
                val se = third as Map.Entry<*, *>
                (first as WorkLogger).dispatch(second as SessionOperation, se)
            }
            13 -> {
                // Replace the agency's routes in Room with the given list.
                val store = first as ZenbeVoTransitRoomStore
                // Separate TransitDatabase2 instances are built from the same store: one for the
                // delete and, later, one for the insert.
                val routeDao: TransitDatabase2 = TransitDatabase2(store)
                val agencyId = second as String
                val database: RoomDatabase = routeDao.db
                // assertNotMainThread throws when called on the main thread, so this task must run
                // on a background executor.
                database.assertNotMainThread()
                val deleteStatement = routeDao.routeDao
                // The agency id is bound as the delete statement's first argument. The outer
                // finally releases the statement whether the delete succeeds, fails, or its
                // transaction never starts.
                val statement: SupportSQLiteStatement = deleteStatement.acquire()
                statement.bindString(1, agencyId)
                try {
                    // The delete commits in its own transaction before the insert transaction
                    // begins, so between the two the agency has no routes in the table. With an
                    // empty route list, the branch ends with the agency's routes removed and
                    // nothing added.
                    database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    deleteStatement.release(statement)
                }
                val insertDao: TransitDatabase2 = TransitDatabase2(store)
                val routes = third as List<TransitRouteModel>
                // The capacity value only sizes the backing array; the loop adds one entity per
                // model, in list order.
                val entities = ArrayList<TransitRouteModelRoom>(Iterables.sizeOrDefault(routes, 10))
                for (model in routes) {
                    // Fields are copied by position into the Room entity, so the argument order
                    // must match its constructor.
                    entities.add(
                        TransitRouteModelRoom(
                            model.routeId,
                            model.agencyId,
                            model.lineName,
                            model.routeDescription,
                            model.lineColorHexCode,
                            model.lineTextColorHexCode,
                            model.operatorName,
                            model.operatorId,
                            model.operatorRegion,
                            model.routeType,
                            model.centerPointLat,
                            model.centerPointLng
                        )
                    )
                }
                val insertDatabase: RoomDatabase = insertDao.db
                insertDatabase.assertNotMainThread()
                // All entities go in one transaction. If insert throws, setTransactionSuccessful
                // is skipped and endTransaction rolls back the whole batch.
                insertDatabase.beginTransaction()
                try {
                    insertDao.stopDao.insert(entities)
                    insertDatabase.setTransactionSuccessful()
                } finally {
                    insertDatabase.endTransaction()
                }
            }
            14 -> {
                // Both named JavaScript interfaces are removed from the helper's web view before
                // the failure is reported, so the page can no longer call into them once the
                // listener reacts. The error message embeds the URI from third, which prints as
                // null when no URI was given.
                val patcher = first as HCaptchaWebViewHelper
                (patcher.webView as HCaptchaWebView).removeJavascriptInterface(
                    "JSInterface"
                )
                (patcher.webView as HCaptchaWebView).removeJavascriptInterface(
                    "JSDI"
                )
                (second as HCaptchaWebViewHelper).listener.onFailure.invoke(
                    HCaptchaException(
                        HCaptchaError.INSECURE_HTTP_REQUEST_ERROR,
                        "Insecure resource ${third as Uri?} requested"
                    )
                )
            }
            15 -> {
                // The callback and both lists may be null. A null callback makes this a no-op, and
                // the lists are passed on as given.
                val onChanged = first as Function2<List<*>?, List<*>?, *>?
                onChanged?.invoke(second as List<*>?, third as List<*>?)
            }
            16 -> {
                // Cancel the previous request if it is still pending, then install the new one.
                val surface = first as androidx.camera.video.d_2
                val previous = surface.m
                if (previous != null && !previous.isCompleted()) {
                    previous.cancel()
                }
                // The request and timebase are stored on the surface first, and g is then called
                // with those stored values, so g sees the same pair that is kept.
                surface.m = second as PendingSurfaceRequest
                surface.n = third as Timebase
                surface.g(surface.m, surface.n)
            }
            17 -> {
                // checkState throws IllegalStateException when run off the main thread, before the
                // flag or either listener list is changed.
                Preconditions.checkState(
                    Threads.isMainThread(),
                    "Surface update cancellation should only occur on main thread."
                )
                (first as AtomicBoolean).set(true)
                // The flag is set first. The listener is then dropped from both the config's
                // listeners and the pending list, so it stays registered in neither; removing a
                // listener that is absent from either collection simply does nothing.
                val listener = third as SurfaceUpdateListener
                val update: SurfaceUpdate = second as SurfaceUpdateImpl
                update.config.listeners.remove(listener)
                update.pendingListeners.remove(listener)
            }
            18 -> {
                // Wraps the message and cause in an EncodeException with the unknown error code
                // and reports it to the callback. The four-argument constructor builds this kind.
                val synchronizedEventHandler = first as EncoderCallback
                val message = second as String
                val cause = third as Throwable
                synchronizedEventHandler.onEncodeError(EncodeException(EncodeException.ERROR_UNKNOWN, message, cause))
            }
            19 -> {
                val videoEncoder = first as EncoderInput
                val eventHandlers = videoEncoder.stateObservers
                val listener = second as Observable.Observer<BufferProvider.State>
                val executor = third as Executor
                // Because the map is keyed by listener, registering the same listener again
                // replaces its executor instead of adding a second entry. The state posted right
                // after is read as this task runs, so the observer gets one immediate update even
                // if the state never changes again.
                eventHandlers[listener] = executor
                // Deliver the current state to the new observer.
                executor.execute(
                    ObserverRunnable(listener, 17, videoEncoder.state)
                )
            }
            20 -> {
                val container = first as ViewGroup
                val animationInfo = third as androidx.fragment.app.d_2
                // The container's transition for the view in second is ended before the call
                // through the animation info is made.
                container.endViewTransition(second as View)
                animationInfo.c.a.c(animationInfo)
            }
            21 -> {
                val impl = third as androidx.fragment.app.m_2
                val inFragment = (first as I0_2).c
                val outFragment = (second as I0_2).c
                val transitionImpl: FragmentTransitionImpl? = w0_2.a
                // Picks which fragment gets the enter transition callback: the one from second
                // when impl.o is true, otherwise the one from first.
                if (impl.o) {
                    FragmentCallbackAccess.enterTransitionCallback(outFragment)
                } else {
                    FragmentCallbackAccess.enterTransitionCallback(inFragment)
                }
            }
            22 -> {
                val p = (first as SurfaceViewImplementation).requestCallback
                // The previous request is always cancelled first. A pending-cancel flag then
                // decides whether the new request is accepted at all.
                p.cancelPreviousRequest()
                val request = second as PendingSurfaceRequest
                // When a cancel was pending, the flag is cleared, the new request is cancelled and
                // its termination completer is set to null. None of the request's values are
                // stored, so p keeps no reference to it.
                if (p.cancelPending) {
                    p.cancelPending = false
                    request.cancel()
                    request.terminationCompleter.set(null)
                } else {
                    // Otherwise the request, listener and target size are stored, and
                    // wasSurfaceProvided is reset to false before tryToComplete runs, so that
                    // attempt works from the new request.
                    p.surfaceRequest = request
                    p.listener = third as ResultListener
                    val size = request.resolution
                    p.targetSize = size
                    p.wasSurfaceProvided = false
                    // If completion is not yet possible, the holder's fixed size is set to the
                    // request resolution so the SurfaceView produces a surface of that size;
                    // completion then waits for the new surface.
                    if (!p.tryToComplete()) {
                        Logger2.d("SurfaceViewImpl", "Wait for new Surface creation.")
                        p.implementation.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                }
            }
            23 -> {
                val intent = second as Intent
                val observer = third as TaskCompletionSource<Any?>
                val handler = first as EnhancedIntentService
                // setResult runs in finally, so the task completes even when handleIntent throws;
                // the exception still leaves run after the result is set.
                try {
                    handler.handleIntent(intent)
                } finally {
                    observer.setResult(null)
                }
            }
            24 -> {
                // Reads the on-screen bounds of the second ticket view's primary button into a new
                // Rect. It then shows a hint popup anchored to that rect, using the two strings
                // from second and third.
                val rect = Rect()
                val holder = first as TicketViewHolder
                holder.binding.secondTicketView.primaryButton.getGlobalVisibleRect(rect)
                val context = holder.binding.root.context
                HintPopups.showAtRect(
                    rect,
                    context,
                    second as String,
                    third as String,
                    0,
                    ProviderLambda(20, holder),
                    null,
                    40
                )
            }
            25 -> {
                // Registers a capture callback together with its executor: the callback joins the
                // registry's set and is mapped to the executor from second. Adding a callback that
                // is already present leaves the set unchanged and replaces its executor.
                val registry: CallbackRegistry = (first as CameraControlImpl).callbackRegistry
                val callback = third as CaptureCallback
                (registry.callbacks as HashSet<CaptureCallback>).add(callback)
                (registry.executors as ArrayMap<CaptureCallback, Executor>).put(callback, second as Executor)
            }
            26 -> {
                val paramsMap = first as FocusMeteringControl
                val predicate = second as Completer<Any?>
                val meteringPointsAf = third as FocusMeteringAction
                // An inactive control fails the new completer with OperationCanceledException and
                // changes nothing else; any focus run already in progress is left alone.
                if (!paramsMap.isActive) {
                    predicate.setException(
                        OperationCanceledException(
                            "Camera is not active."
                        )
                    )
                } else {
                    val cropRegion = (
                            paramsMap.cameraControl
                                .zoomControl
                                .zoomImpl as ZoomImpl
                            ).cropSensorRegion()
                    // Without a preview aspect ratio, the crop region's own shape is used; for
                    // example, a 4000 by 3000 crop gives a ratio of 4000:3000.
                    val aspectRatio: Rational = paramsMap.previewAspectRatio
                        ?: (
                                (
                                        paramsMap.cameraControl
                                            .zoomControl
                                            .zoomImpl as ZoomImpl
                                    ).cropSensorRegion().let { region ->
                                    Rational(region.width(), region.height())
                                }
                                )
                    // Each list is built from the action's own AF, AE or AWB points, capped by the
                    // region count read from the camera's characteristics. A characteristic that
                    // is absent counts as 0.
                    val afRects: MutableList<MeteringRectangle> =
                        paramsMap.getMeteringRectangles(
                            meteringPointsAf.meteringPointsAf,
                            paramsMap.cameraControl.characteristics.get(
                                CameraCharacteristics.CONTROL_MAX_REGIONS_AF
                            ) as Int? ?: 0,
                            aspectRatio,
                            cropRegion,
                            1
                        )
                    val aeRects: MutableList<MeteringRectangle> =
                        paramsMap.getMeteringRectangles(
                            meteringPointsAf.meteringPointsAe,
                            paramsMap.cameraControl.characteristics.get(
                                CameraCharacteristics.CONTROL_MAX_REGIONS_AE
                            ) as Int? ?: 0,
                            aspectRatio,
                            cropRegion,
                            2
                        )
                    val awbRects: MutableList<MeteringRectangle> =
                        paramsMap.getMeteringRectangles(
                            meteringPointsAf.meteringPointsAwb,
                            paramsMap.cameraControl.characteristics.get(
                                CameraCharacteristics.CONTROL_MAX_REGIONS_AWB
                            ) as Int? ?: 0,
                            aspectRatio,
                            cropRegion,
                            4
                        )
                    // When none of the three lists holds any region, the new completer fails with
                    // IllegalArgumentException and the current run stays installed.
                    if (afRects.isEmpty() &&
                        aeRects.isEmpty() &&
                        awbRects.isEmpty()
                    ) {
                        predicate.setException(
                            IllegalArgumentException(
                                "None of the specified AF/AE/AWB MeteringPoints is supported on " +
                                        "this camera."
                            )
                        )
                    } else {
                        (paramsMap.cameraControl.sessionCallback.callbacks as HashSet<Any?>)
                            .remove(paramsMap.sessionUpdateListener)
                        // A start that passes the check replaces any running one. The old
                        // completer is failed with the cancellation message before the new
                        // completer takes its place.
                        paramsMap.runningFocusCompleter?.setException(
                            OperationCanceledException(
                                "Cancelled by another startFocusAndMetering()"
                            )
                        )
                        paramsMap.runningFocusCompleter = null
                        (paramsMap.cameraControl.sessionCallback.callbacks as HashSet<Any?>).remove(null)
                        paramsMap.autoCancelHandle?.cancel(true)
                        paramsMap.autoCancelHandle = null
                        paramsMap.runningFocusCompleter = predicate
                        val afRegions: Array<MeteringRectangle?> =
                            afRects.toTypedArray<MeteringRectangle?>()
                        val aeRegions: Array<MeteringRectangle?> =
                            aeRects.toTypedArray<MeteringRectangle?>()
                        val awbRegions: Array<MeteringRectangle?> =
                            awbRects.toTypedArray<MeteringRectangle?>()
                        val cameraControl = paramsMap.cameraControl
                        (cameraControl.sessionCallback.callbacks as HashSet<Any?>).remove(
                            paramsMap.sessionUpdateListener
                        )
                        paramsMap.autoCancelHandle?.cancel(true)
                        paramsMap.autoCancelHandle = null
                        paramsMap.afTimeoutHandle?.cancel(true)
                        paramsMap.afTimeoutHandle = null
                        paramsMap.afRegions = afRegions
                        paramsMap.aeRegions = aeRegions
                        paramsMap.awbRegions = awbRegions
                        // With at least one AF region, the flags mark focus as pending, and a
                        // trigger request is submitted after the synchronous session update, but
                        // only if the control is still active by then. With none, focus counts as
                        // already completed and only the session update runs. Either branch yields
                        // the value from updateSessionConfigSynchronous, which is handed to
                        // FocusResultListener.
                        val afRequested: Boolean = afRegions.size > 0
                        val afTimeout: Long =
                            if (afRequested) {
                                paramsMap.isInAfAutoMode = true
                                paramsMap.isFocusCompleted = false
                                paramsMap.isFocusSuccessful = false
                                val sessionUpdateId = cameraControl.updateSessionConfigSynchronous()
                                if (paramsMap.isActive) {
                                    // Trigger auto focus with the supported AE mode.
                                    val builder = Builder()
                                    // The trigger request reuses the control's template and the
                                    // repeating surface. It carries the trigger and AE mode as
                                    // Camera2 options, with a no-op capture callback.
                                    builder.templateType = paramsMap.template
                                    builder.isUseRepeatingSurface = true
                                    val options = MutableOptionsBundle.create()
                                    options.insertOption(
                                        Camera2ImplConfig.createCaptureRequestOption(CaptureRequest.CONTROL_AF_TRIGGER),
                                        1
                                    )
                                    options.insertOption(
                                        Camera2ImplConfig.createCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE),
                                        paramsMap.cameraControl.supportedAeMode(1)
                                    )
                                    builder.addImplementationOptions(
                                        Camera2ImplConfig(OptionsBundle.from(options))
                                    )
                                    builder.addCameraCaptureCallback(CameraCaptureCallbacks.createNoOpCallback())
                                    paramsMap.cameraControl.submitCaptureRequests(
                                        Collections.singletonList(builder.build())
                                    )
                                }
                                sessionUpdateId
                            } else {
                                paramsMap.isInAfAutoMode = false
                                paramsMap.isFocusCompleted = true
                                paramsMap.isFocusSuccessful = false
                                cameraControl.updateSessionConfigSynchronous()
                            }
                        // The retry count is reset on every start, before the new result listener
                        // is registered.
                        paramsMap.focusRetryCount = 0
                        // The flag is true only when supportedAfMode(1) returns 1 unchanged; it
                        // becomes the result listener's second argument.
                        val autoCancelFlag: Boolean =
                            cameraControl.supportedAfMode(1) == 1
                        val resultListener = FocusResultListener(
                            paramsMap,
                            autoCancelFlag,
                            afTimeout
                        )
                        paramsMap.sessionUpdateListener = resultListener
                        cameraControl.addCaptureResultListener(resultListener)
                        // Each start increments the counter and gives the new value to both
                        // scheduled tasks, so tasks from this start carry an id distinct from
                        // those of earlier starts.
                        val timeoutId = paramsMap.focusTimeoutCounter + 1L
                        paramsMap.focusTimeoutCounter = timeoutId
                        val mExecutor: ScheduledExecutorService = paramsMap.scheduler
                        // The 5000 ms timeout task is scheduled on every start that gets this far,
                        // with or without AF regions.
                        paramsMap.afTimeoutHandle =
                            mExecutor.schedule(
                                FocusTimeoutTask(
                                    0,
                                    timeoutId,
                                    paramsMap
                                ),
                                5000L,
                                TimeUnit.MILLISECONDS
                            )
                        val autoCancelDuration: Long = meteringPointsAf.autoCancelDurationInMillis
                        // An auto-cancel duration of 0 or less schedules no auto-cancel task, so
                        // autoCancelHandle stays null from the reset above.
                        if (autoCancelDuration > 0L) {
                            paramsMap.autoCancelHandle = mExecutor.schedule(
                                FocusTimeoutTask(
                                    1,
                                    timeoutId,
                                    paramsMap
                                ),
                                autoCancelDuration,
                                TimeUnit.MILLISECONDS
                            )
                        }
                    }
                }
            }
            27 -> {
                val rect = Rect()
                val holder = first as WalletViewHolder
                // Same steps as kind 24, but anchored to the first ticket view's primary button of
                // the wallet holder.
                holder.binding.firstTicketView.primaryButton.getGlobalVisibleRect(rect)
                val context = holder.binding.root.context
                HintPopups.showAtRect(
                    rect,
                    context,
                    second as String,
                    third as String,
                    0,
                    ProviderLambda(21, holder),
                    null,
                    40
                )
            }
            28 -> {
                // Forwards the surface-prepared event for this session and surface to the
                // wrapper's callback through the API 23 helper.
                Api23Impl.onSurfacePrepared(
                    (first as SessionCallbackWrapper).callback,
                    second as CameraCaptureSession,
                    third as Surface
                )
            }
            else -> {
                // Any kind outside 0 to 28 lands here and passes the manager, context and perf
                // session to SessionManagerAccess.b.
                val session = third as PerfSession
                SessionManagerAccess.b(first as SessionManager, second as Context, session)
            }
        }
    }
}
