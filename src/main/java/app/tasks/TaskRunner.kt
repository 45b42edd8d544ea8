/*
 * Runs one of many unrelated deferred jobs, chosen by the integer kind fixed at construction, and
 * casts payload to the type that job needs, so a payload of the wrong type throws
 * ClassCastException. The jobs include UI steps (bottom sheet settling, list auto-scroll, toolbar
 * menus, text and button refreshes), ad and consent callbacks, analytics startup and
 * backgrounding, preference expiry and a billing connection timeout. Any kind outside 0 to 28
 * falls through to the billing timeout branch. The runner holds only kind and payload, so the same
 * instance can be posted again, which the auto-scroll branch does each frame.
 */
package app.tasks

import actionbar.ToolbarActionController

import adevents.InitNotifier
import adevents.configManager
import adevents.scope

import analytics.ArrivalStateHolder
import analytics.ArrivalViewModel
import analytics.BackgroundEvent
import analytics.BackgroundJob
import analytics.EventStore
import analytics.Flags
import analytics.LifecycleTracker
import analytics.PersistedState
import analytics.ServiceCall
import analytics.ServiceRef
import analytics.SessionTimer
import analytics.UploadAlarm
import analytics.UploadComponent
import analytics.UploadPlanner

import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.RemoteException
import android.os.SystemClock
import android.text.Layout
import android.util.Log
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils

import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.v0_2

import autoscroll.AutoScroller

import billing.BillingResponses
import billing.ConnectionTimeout

import com.google.android.gms.common.internal.Preconditions

import com.google.android.gms.internal.ads.qb_2
import com.google.android.gms.internal.consent_sdk.zzg
import com.google.android.gms.internal.measurement.w_2
import com.google.android.gms.measurement.internal.zzo
import com.google.android.gms.oss.licenses.OssLicensesActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.consent.ConsentManager
import consent.ConsentRequest

import deferred.DeferredUpdater

import dragging.DragHelper

import java.util.concurrent.Future

import app.alerts.ui.buildBillingLogPayload

import holders.ReferenceHolder

import licenses.LicenseScrollTask

import app.main.handlers.DisruptionsExtrasFunction

import logging.AdLogger

import app.media.AbstractDelegate

import androidx.appcompat.view.menu.MenuBuilder

import consentcore.AgencyWithDetails
import consentcore.FormLoader
import consentcore.OccupancyMapping

import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient

import scheduling.ScheduledAction

import services.ServiceLookup

import startup.StartupOptions

import sync.FavouritesSyncContext
import sync.TabItem

import tabs.TabPresenter

import timeouts.TimeoutTask

import ui.links.ClickableLinkTextView

import java.util.Collections

import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.reservations.ReservationsFragment

/**
 * Runnable whose work is chosen by [kind]; [payload] is the object that work acts on.
 */
class TaskRunner(
    val kind: Int,
    var payload: Any? = null,
) : Runnable {

    /**
     * Builds a kind-24 runner whose payload is the measurement service; only the service is
     * stored.
     */
    constructor(service: com.google.android.gms.measurement.internal.b_2, options: StartupOptions) : this(24, service)

    /**
     * Builds a kind-22 runner whose payload is the service reference.
     */
    constructor(ref: ServiceRef, flag: Boolean) : this(22, ref)

    /**
     * Each branch reads payload only after casting it, so a runner must be built with the payload
     * type that its kind expects.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val tracker = payload as SettleTracker
                // Clearing posted first lets the tracker queue a new settle step while this one
                // runs.
                tracker.posted = false
                val behavior: BottomSheetBehavior<*> = tracker.behavior as BottomSheetBehavior<*>
                val dragHelper: DragHelper? = tracker.dragHelper
                // While the drag helper still reports settling motion, the target goes back to the
                // tracker to continue; once motion stops and the sheet is still in
                // BottomSheetBehavior state 2 (settling), it is set straight to the target state.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settleTo(tracker.targetState)
                } else if (behavior.state == 2) {
                    behavior.state = tracker.targetState
                }
            }
            1 -> {
                val helper: AutoScroller = payload as AutoScroller
                // Does nothing once animating is false, so no further frame is posted and the
                // scroll loop ends.
                if (helper.animating) {
                    val scroller = helper.scroller
                    // On the first frame after a reset, the scroller's timing restarts from now
                    // with no stop time, so the ramp-down check below cannot end the scroll yet.
                    if (helper.needsReset) {
                        helper.needsReset = false
                        val startTime: Long = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = startTime
                        scroller.stopTime = -1
                        scroller.deltaTime = startTime
                        scroller.stopValue = 0.5f
                    }
                    // The scroll stops only after the stop time plus the ramp-down duration has
                    // passed, or when shouldAnimate reports false.
                    if (scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration) {
                        helper.animating = false
                    } else if (!helper.shouldAnimate()) {
                        helper.animating = false
                    } else {
                        val view: View = helper.target
                        // A synthetic ACTION_CANCEL (action 3) ends any touch gesture the view is
                        // tracking before scrolling starts; the event is recycled after use.
                        if (helper.needsCancel) {
                            helper.needsCancel = false
                            val now: Long = SystemClock.uptimeMillis()
                            val motionEvent: MotionEvent = MotionEvent.obtain(now, now, 3, 0f, 0f, 0)
                            view.onTouchEvent(motionEvent)
                            motionEvent.recycle()
                        }
                        // A deltaTime of zero means the timing was never started, so the delta
                        // cannot be measured.
                        if (scroller.deltaTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTime: Long = AnimationUtils.currentAnimationTimeMillis()
                        val value: Float = scroller.valueAt(currentTime)
                        val elapsed: Long = currentTime - scroller.deltaTime
                        scroller.deltaTime = currentTime
                        // The factor 4v - 4v² peaks at 1 when v is 0.5 and is 0 at v of 0 or 1;
                        // for example 16 ms elapsed, v = 0.5 and a target velocity of 0.5 give 16
                        // × 1 × 0.5 = 8 pixels.
                        val delta: Int = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.targetVelocity).toInt()
                        helper.listView.scrollListBy(delta)
                        // Posting itself again on the next animation frame keeps the scroll going
                        // until one of the stop conditions above is met.
                        view.postOnAnimation(this)
                    }
                }
            }
            2 -> {
                // The served Remote Config's retry runnable: its stream start (backoff check,
                // installation ID and token, then the realtime connection) reads the client's
                // private members, so the client runs it itself.
                val connection: ConfigRealtimeHttpClient = payload as ConfigRealtimeHttpClient
                connection.beginRealtimeHttpStream()
            }
            3 -> {
                val updater: DeferredUpdater = payload as DeferredUpdater
                // Clearing the flag before update lets update schedule another pass if it needs
                // one.
                updater.scheduled = false
                updater.update()
            }
            4 -> {
                val dragHelper: DragHelper = payload as DragHelper
                // Resets the drag state to 0 on the helper.
                dragHelper.setDragState(0)
            }
            5 -> {
                val co: FavouritesSyncContext = payload as FavouritesSyncContext
                val productsViewModel: TimeoutTask = co.task as TimeoutTask
                // getAndSet(null) lets only one caller claim the pending value; if it was already
                // null, nothing is removed.
                if (productsViewModel.pending.getAndSet(null) != null) {
                    (co.handler as Handler).removeCallbacks(productsViewModel)
                }
            }
            6 -> {
                val operation = payload as Future<*>
                // cancel(true) also interrupts the task if it has already started.
                operation.cancel(true)
            }
            7 -> {
                val holder: ReferenceHolder = payload as ReferenceHolder
                // Drops both references so the holder keeps neither object reachable.
                holder.value = null
                holder.owner = null
            }
            8 -> {
                with(payload as com.google.android.gms.internal.appset.b_2) {
                    val lastUsedTime = com.google.android.gms.internal.appset.b_2.b(context).getLong("app_set_id_last_used_time", -1L)
                    // The stored app set ID expires 390 days after it was last used.
                    val expirationTime = if (lastUsedTime != -1L) lastUsedTime + 33696000000L else -1L
                    // On expiry both entries are removed with commit, and each failure is only
                    // logged, so a failed first removal does not stop the second.
                    if (expirationTime != -1L && System.currentTimeMillis() > expirationTime) {
                        if (!com.google.android.gms.internal.appset.b_2.b(context).edit().remove("app_set_id").commit()) {
                            val s = java.lang.String.valueOf(context.packageName)
                            Log.e(
                                "AppSet", if (s.length != 0) "Failed to clear app set ID generated for App ".plus(s) else "Failed to clear app set ID generated for App "
                            )
                        }
                        if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                            val s = java.lang.String.valueOf(context.packageName)
                            Log.e(
                                "AppSet", if (s.length != 0) "Failed to clear app set ID last used time for App ".plus(s) else "Failed to clear app set ID last used time for App "
                            )
                        }
                    }
                }
            }
            9 -> {
                val cu: TabItem = payload as TabItem
                val tabLayout: TabPresenter? = cu.primary as TabPresenter?
                if (tabLayout != null) {
                    tabLayout.detachView(cu)
                    tabLayout.detachListeners(cu)
                    tabLayout.detachCallbacks(cu)
                    tabLayout.detachObservers(cu)
                    tabLayout.detach(cu)
                }
            }
            10 -> {
                val error: zzg = zzg(
                    4,
                    "Web view timed out."
                )
                // getAndSet(null) makes sure the pending callback is failed only once, even if the
                // form also completes, and nothing happens if it was already taken.
                val callback = (payload as FormLoader).pendingCallback.getAndSet(null)
                if (callback != null) {
                    callback.onFailure(error.a())
                }
            }
            11 -> {
                val request: ConsentRequest = payload as ConsentRequest
                val consentManager: ConsentManager = request.manager as ConsentManager
                val mainActivity: MainActivity = request.activity as MainActivity
                val consentInformation: OccupancyMapping = consentManager.consentInfo
                // A stored form leads to showing the consent form with the forced flag passed on;
                // without one, ads are initialized directly.
                when (if (consentInformation.formStore.form.get() != null) 1 else 0) {
                    1 -> {
                        val initAdMobNoFill: Boolean = request.forced
                        consentManager.requestConsentForm(
                            mainActivity,
                            DisruptionsExtrasFunction(
                                consentManager, mainActivity, initAdMobNoFill
                            ) as (AgencyWithDetails) -> Unit
                        )
                    }
                    0 -> consentManager.initializeAds(mainActivity)
                }
            }
            12 -> {
                val manager: configManager = payload as configManager
                // When a listener is set, it is told the load failed with code 1; a
                // RemoteException is only logged, so the task still completes normally.
                val listener = manager.loader.listener
                if (listener != null) {
                    try {
                        listener.onFailedToLoad(1)
                    } catch (e: RemoteException) {
                        AdLogger.warn(
                            "Could not notify onAdFailedToLoad event.",
                            e
                        )
                    }
                }
            }
            13 -> {
                val adScope: scope = payload as scope
                val listener = adScope.listener
                // Same failure notice as the branch above, but sent to the scope's own listener.
                if (listener != null) {
                    try {
                        listener.onFailedToLoad(1)
                    } catch (e: RemoteException) {
                        AdLogger.warn(
                            "Could not notify onAdFailedToLoad event.",
                            e
                        )
                    }
                }
            }
            14 -> {
                val notifier: InitNotifier = payload as InitNotifier
                val callback = notifier.callback
                // The callback gets an empty list as its completion result; a RemoteException is
                // logged and not rethrown.
                if (callback != null) {
                    try {
                        callback.Y2(Collections.emptyList())
                    } catch (e: RemoteException) {
                        AdLogger.warn(
                            "Could not notify onComplete event.",
                            e
                        )
                    }
                }
            }
            15 -> {
                val remote: qb_2? = payload as qb_2?
                if (remote != null) {
                    try {
                        remote.z(1)
                    } catch (e: RemoteException) {
                        AdLogger.error(
                            e, "#007 Could not call remote method."
                        )
                    }
                }
            }
            16 -> {
                val overlay = payload as com.google.android.gms.ads.internal.overlay.b_2
                overlay.q()
            }
            17 -> {
                val view: v0_2 = payload as v0_2
                view.y0 = null
                // drawableStateChanged runs after the field is cleared, so the view refreshes its
                // drawable state with the cleared value.
                view.drawableStateChanged()
            }
            18 -> {
                val isMenuPrepared: Toolbar = payload as Toolbar
                isMenuPrepared.showOverflowMenu()
            }
            19 -> {
                val t: Thread = Thread.currentThread()
                val delegate: AbstractDelegate = payload as AbstractDelegate
                delegate.runPending()
            }
            20 -> {
                val action: ScheduledAction = payload as ScheduledAction
                action.fire()
            }
            21 -> {
                val textView: ClickableLinkTextView = (payload as w_2).Y as ClickableLinkTextView
                // Setting the text to its current value makes the view process the same text again
                // without changing its content.
                textView.setText(textView.text)
            }
            22 -> {
                val a = (payload as ServiceRef).service
                a.H()
            }
            23 -> {
                val b: BackgroundEvent = payload as BackgroundEvent
                val analyticsEventTracker = b.source
                (analyticsEventTracker.tracker as LifecycleTracker).checkOnWorkerThread()
                val watchList: LifecycleTracker = analyticsEventTracker.tracker as LifecycleTracker
                watchList.logger().lifecycle.log(
                    "Application going to the background"
                )
                // Persists the background flag, then marks the tracker as in background, both on
                // the worker thread.
                watchList.prefs().backgrounded.setValue(true)
                watchList.checkOnWorkerThread()
                watchList.inBackground = true
                val model: ArrivalViewModel = watchList.host as ArrivalViewModel
                // Skipped when the config is limited; otherwise the flag decides whether the
                // session tracker call runs before or after the session timer is cancelled.
                if (!model.config.isLimited()) {
                    if (model.config.isEnabled(null, Flags.sessionOrderFlag)) {
                        watchList.sessionTracker.k(b.elapsed, false, false)
                        (watchList.sessionTracker.Y as SessionTimer).cancel()
                    } else {
                        (watchList.sessionTracker.Y as SessionTimer).cancel()
                        watchList.sessionTracker.k(b.elapsed, false, false)
                    }
                }
                watchList.logger().timing.logValue(
                    b.timestamp, "Application backgrounded at: timestamp_millis"
                )
                val e: ArrivalViewModel = model
                val enhancedMerchantEnabled = Flags.backgroundNotifyFlag
                // The flag is checked again on the registrar's own host before sending, so both
                // the tracker host and the registrar host must have it enabled.
                if (e.config.isEnabled(null, enhancedMerchantEnabled)) {
                    val d = watchList.triggerRegistrar()
                    d.checkOnWorkerThread()
                    d.checkInitialized()
                    val registrarHost: ArrivalViewModel = d.host as ArrivalViewModel
                    if (registrarHost.config.isEnabled(null, enhancedMerchantEnabled)) {
                        val connector = ServiceLookup.connectorFor(registrarHost)
                        // Remote services older than version 242600 are skipped.
                        if (!connector.usesRemoteService() || connector.remoteInfo().versionCode() >= 242600) {
                            val sender = ServiceLookup.connectorFor(registrarHost)
                            val request: zzo = sender.buildRequest(true)
                            // Posts a service call built from a request on the same connector
                            // instance that was version-checked above.
                            sender.post(ServiceCall(sender, request, 1))
                        }
                    }
                }
            }
            24 -> {
                val service = payload as com.google.android.gms.measurement.internal.b_2
                // Components are created, initialized and stored on the service one after another;
                // all of this must run on the worker thread.
                service.l().checkOnWorkerThread()
                val holder = ArrivalStateHolder()
                holder.state = service.v0
                service.u0 = holder
                val store = EventStore(service)
                store.initialize()
                service.Y = store
                val config = service.T()
                val settings = service.t
                // Throws NullPointerException if the service has no settings yet, before the
                // config receives them.
                Preconditions.checkNotNull(settings)
                config.settings = settings
                val persisted = PersistedState(service)
                persisted.initialize()
                service.s0 = persisted
                val planner = UploadPlanner(service)
                planner.initialize()
                service.p0 = planner
                val component = UploadComponent(service, 1)
                component.initialize()
                service.r0 = component
                val alarm = UploadAlarm(service)
                alarm.initialize()
                service.o0 = alarm
                service.Z = ServiceRef(service)
                // The two counters differ when not every upload component finished initializing;
                // this is logged and startup continues.
                if (service.B0 != service.C0) {
                    service.j().errors.logValues(
                        service.B0, service.C0, "Not all upload components initialized"
                    )
                }
                // The flag is set before storage is prepared and cleaned up below.
                service.w0 = true
                service.l().checkOnWorkerThread()
                val storage = service.Y
                com.google.android.gms.measurement.internal.b_2.w(storage)
                storage.prepare()
                val cleanupStore = service.Y
                com.google.android.gms.measurement.internal.b_2.w(cleanupStore)
                cleanupStore.checkOnWorkerThread()
                cleanupStore.checkInitialized()
                if (cleanupStore.isReady()) {
                    val maxAge = Flags.triggerUriMaxAge
                    // A maximum age of 0 turns the cleanup off; otherwise rows are deleted when
                    // their timestamp is further from now than the age in either direction, so
                    // with an age of 1000, now = 5000 and a timestamp of 3500, the gap is 1500 and
                    // the row is deleted.
                    if ((maxAge.value(null) as Long) != 0L) {
                        val database: SQLiteDatabase = cleanupStore.database()
                        (cleanupStore.host as ArrivalViewModel).clock.javaClass
                        val deleted: Int = database.delete(
                            "trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", arrayOf<String?>(
                                java.lang.String.valueOf(System.currentTimeMillis()), java.lang.String.valueOf(
                                    maxAge.value(null)
                                )
                            )
                        )
                        if (deleted > 0) {
                            cleanupStore.logger().cleanup.logValue(
                                deleted, "Deleted stale trigger uris. rowsDeleted"
                            )
                        }
                    }
                }
                // A stored first-open time of 0 means none was recorded, so the current time is
                // written once and kept on later starts.
                if (service.s0.firstOpenTime.read() == 0L) {
                    val firstOpenTime = service.s0.firstOpenTime
                    service.g().javaClass
                    firstOpenTime.write(System.currentTimeMillis())
                }
                service.H()
            }
            25 -> {
                val v0: ArrivalViewModel = payload as ArrivalViewModel
                val eligibility = v0.eligibility
                ArrivalViewModel.checkEligibility(eligibility)
                eligibility.checkOnWorkerThread()
                // Only an eligibility state of 1 starts registration, on a new thread that runs a
                // kind-3 background job on the registrar; any other state only logs a warning.
                if (eligibility.eligibilityState() == 1L) {
                    val registrar = v0.triggerRegistrar
                    ArrivalViewModel.checkTriggerRegistrar(registrar)
                    val job: BackgroundJob = BackgroundJob(3)
                    job.target = registrar
                    Thread(job).start()
                } else {
                    val log = v0.log
                    ArrivalViewModel.checkLog(log)
                    log.warnings.log("registerTrigger called but app not eligible")
                }
            }
            26 -> {
                val controller: ToolbarActionController = payload as ToolbarActionController
                val callback = controller.callback
                val menu: Menu = controller.obtainMenu()
                // Only a MenuBuilder can pause change dispatch; other menus are filled while
                // dispatch stays active.
                val menu2 = if (menu is MenuBuilder) menu else null
                // Dispatching is paused only when the menu is a MenuBuilder. It resumes in finally,
                // even if a callback throws.
                menu2?.stopDispatchingItemsChanged()
                try {
                    menu.clear()
                    // onPreparePanel runs only if onCreatePanelMenu returned true; if either
                    // returns false, the menu is cleared so no half-built menu is shown.
                    if (!(callback.onCreatePanelMenu(0, menu) && callback.onPreparePanel(0, null as View?, menu))) {
                        menu.clear()
                    }
                } finally {
                    menu2?.startDispatchingItemsChanged()
                }
            }
            27 -> {
                val task: LicenseScrollTask = payload as LicenseScrollTask
                // Scrolls so that the layout line holding the stored character offset is at the
                // top of the scroll view.
                val layout: Layout = (task.activity as OssLicensesActivity).p0.layout
                val line: Int = layout.getLineForOffset((task.activity as OssLicensesActivity).q0)
                val top: Int = (task.activity as OssLicensesActivity).p0.layout.getLineTop(line)
                (task.activity as OssLicensesActivity).o0.scrollTo(0, top)
            }
            28 -> {
                val r: ReservationsFragment = payload as ReservationsFragment
                // A fragment without a view has no binding to change, so the update is skipped;
                // otherwise the progress indicator is hidden and the button enabled again.
                if (r.view != null) {
                    r.binding.progressReservationsTamper.visibility = View.GONE
                    r.binding.buttonReservationsTamper.isEnabled = true
                }
            }
            else -> {
                // Any kind not handled above lands here, so the payload must be a
                // ConnectionTimeout.
                val timeout: ConnectionTimeout = payload as ConnectionTimeout
                // The client goes back to state 0 with no service before the timeout is logged and
                // delivered.
                timeout.client.connectionState = 0
                timeout.client.service = null
                val logger = timeout.client.logger
                val timeoutResult = BillingResponses.TIMEOUT
                // The TIMEOUT result is logged first and then passed to deliver.
                logger.log(buildBillingLogPayload(24, 6, timeoutResult))
                timeout.deliver(timeoutResult)
                return
            }
        }
    }
}
