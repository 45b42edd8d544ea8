package app.dispatch8

import focus.FocusRequest
import disruption.DisruptionTask
import callbacks.TaskCallback
import sheet.SideSheetTask
import settings.SettingsTask
import state.AlertState
import state.ScrollHelper
import state.ScrollListener
import app.util2.DialogFragmentLauncher
import app.alerts.ui.TaskAwaiter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.material.sidesheet.SideSheetBehavior
import billing.BillingResults
import billing.DeferredTask
import app.ui.transitions.InputState
import io.reactivex.rxjava3.android.MainThreadDisposable
import java.util.ArrayDeque
import java.util.LinkedHashSet
import watchdog.IntentWatchdog
import app.alerts.mapping.MeasurementTask
import app.error.mapping.FederatedProviderImpl
import provider.ProviderFactory
import prefs.PrefsWriter
import recreation.ActivityRecreator
import recreation.RecreationCallbacks
import refresh.ScheduledRefresh
import journey.JourneyAdapter
import journey.PlannerCallback
import sync.FavouritesSync
import sync.FavouritesSyncContext
import android.app.Activity
import android.content.SharedPreferences
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.MotionEvent
import android.widget.EditText
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.search.SearchFragment
import travel.ticketless.app.activities.main.onboardingWelcome.OnboardingWelcomeDialogFragment
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.TicketListFragment
import travel.ticketless.app.ui.views.SearchBarView

// Runs one of several deferred actions, chosen by kind, on the given payload.
class DispatchRunnable(@JvmField val kind: Int, @JvmField val payload: Any?) : Runnable {
    /**
     * Always uses kind 17 with the helper as payload; the listener is not kept.
     */
    constructor(helper: ScrollHelper, listener: ScrollListener) : this(17, helper)

    /**
     * Each kind expects its own payload type, and a mismatched payload throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            20 -> JourneyAdapter.refresh(payload as JourneyAdapter)
            14 -> (payload as MainThreadDisposable).q()
            13 -> {
                val task = payload as IntentWatchdog
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + task.intent.action + " finishing.")
                task.completionSource.d(null)
            }
            10 -> {
                val activity = payload as Activity
                // A finishing activity is left alone rather than recreated.
                if (activity.isFinishing) return
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 28) {
                    activity.recreate()
                    return
                }
                // On API 26/27 the relaunch goes through the main thread object; any failure falls back to recreate().
                val isAffected = sdk == 26 || sdk == 27
                val relaunchMethod = ActivityRecreator.requestRelaunchMethod
                // The reflective path needs a perform-stop method on every SDK below 28, and on
                // 26/27 also the relaunch method.
                if ((!isAffected || relaunchMethod != null) &&
                    (ActivityRecreator.performStopMethod != null || ActivityRecreator.performStopMethodCompat != null)) {
                    try {
                        val token = ActivityRecreator.tokenField.get(activity)
                        if (token != null) {
                            val mainThread = ActivityRecreator.mainThreadField.get(activity)
                            if (mainThread != null) {
                                val application = activity.application
                                val callbacks = RecreationCallbacks(activity)
                                // Registered before the relaunch so the callbacks observe it; the
                                // posted task runs only after this call returns.
                                application.registerActivityLifecycleCallbacks(callbacks)
                                val handler = ActivityRecreator.mainHandler
                                handler.post(TaskCallback(callbacks, 24, token))
                                try {
                                    if (isAffected) {
                                        relaunchMethod!!.invoke(mainThread, token, null, null, 0, false, null, null, false, false)
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    // Posted in finally so the cleanup task is queued even when
                                    // the relaunch throws.
                                    handler.post(MeasurementTask(application, 26, callbacks))
                                }
                                return
                            }
                        }
                    } catch (e: Throwable) {
                    }
                }
                activity.recreate()
            }
            8 -> DeferredTask.execute(payload as DeferredTask)
            11 -> (payload as SearchFragment).binding.searchBar.update(InputState)
            12 -> {
                val w = payload as PrefsWriter
                // The queue lock keeps entries from changing while they are joined. Every entry
                // gets a trailing separator, so ["a", "b"] with "," stores "a,b,", and an empty
                // queue stores "".
                synchronized(w.queue as ArrayDeque<*>) {
                    val editor = (w.preferences as SharedPreferences).edit()
                    val key = w.key as String
                    val sb = StringBuilder()
                    for (e in w.queue as ArrayDeque<String>) {
                        sb.append(e)
                        sb.append(w.separator as String)
                    }
                    editor.putString(key, sb.toString()).commit()
                }
            }
            15 -> (payload as TicketListFragment).pendingScroll?.invoke()
            6 -> (payload as com.google.android.material.timepicker.e_2).o()
            16 -> (payload as AlertState).update()
            3 -> throw RuntimeException("LiveData does not handle errors. Errors from publishers should be handled upstream and propagated as state", payload as Throwable)
            22 -> {
                val c = payload as androidx.compose.ui.platform.c_2
                // The flag is reset before the checks, so it stays cleared even if they throw.
                c.D1 = false
                val hoverEvent: MotionEvent = c.x1!!
                // 10 is ACTION_HOVER_EXIT; any other stored event is an error.
                if (hoverEvent.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                c.G(hoverEvent)
            }
            5 -> {
                val editText = payload as EditText
                editText.requestFocus()
                // The second focus step is posted to run after the current message.
                editText.post(FocusRequest(editText, 2))
            }
            1 -> {
                val activity3 = payload as MainActivity
                // An existing dialog with this tag means it is already showing, so no second one
                // is added.
                if (activity3.supportFragmentManager.findFragmentByTag(activity3.getString(R.string.onboarding_welcome)) is OnboardingWelcomeDialogFragment) return
                DialogFragmentLauncher.showFragment(activity3.supportFragmentManager, OnboardingWelcomeDialogFragment::class.java, null, activity3.getString(R.string.onboarding_welcome))
            }
            7 -> {
                val w = payload as BillingResults
                val pending = w.pending
                if (pending != null) {
                    pending.run()
                    // Cleared only after run() returns, so a throwing task stays pending.
                    w.pending = null
                }
            }
            2 -> {
                val d = payload as ProcessLifecycleOwner
                val registry = d.p0
                if (d.X == 0) {
                    d.Y = true
                    // ON_PAUSE is always handled before ON_STOP in the same run, keeping the
                    // lifecycle order.
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (d.t == 0 && d.Y) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    d.Z = true
                }
            }
            17 -> (payload as ScrollHelper).scroll()
            18 -> for (e in payload as LinkedHashSet<PlannerCallback>) {
                e.notifyUpdate(e)
            }
            23 -> {
                val delegate = payload as androidx.compose.ui.platform.e_2
                // Each trace section ends in finally so begin and end stay paired; G is reset only
                // if both steps succeed.
                Trace.beginSection("measureAndLayout")
                try {
                    delegate.a.s(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    delegate.e()
                } finally {
                    Trace.endSection()
                }
                delegate.G = false
            }
            9 -> TaskAwaiter.await(((payload as FederatedProviderImpl).providerFactory.value as ProviderFactory).provider())
            19 -> {
                val callback = payload as PlannerCallback
                callback.notifyRelease(callback)
            }
            0 -> {
                val task = payload as SideSheetTask
                // Cleared first so a later settle can schedule a new run.
                task.pending = false
                val b = task.sheet as SideSheetBehavior<*>
                val dragHelper = b.i
                // While the drag helper is still moving, settling is requested again instead of
                // finishing.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    task.settleTo(task.targetState)
                    return
                }
                if (b.h == 2) {
                    b.x(task.targetState)
                }
            }
            4 -> (payload as SettingsTask).refresh()
            24 -> FavouritesSync.start((payload as FavouritesSyncContext).session)
            21 -> (payload as DisruptionTask).execute()
            else -> (payload as ScheduledRefresh).trigger()
        }
    }
}
