/*
 * Each function reads the runnable's payload, casts it to the type its case expects and acts on
 * it, so a payload of any other type throws ClassCastException at the cast. The factory maps a
 * scroll helper to kind 17, whose body, case17, calls scroll() on it.
 */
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

// The cases of DispatchRunnable whose classes are library internals the served libraries keep
// private (Firebase Messaging, ProcessLifecycleOwner, Compose UI, SideSheetBehavior, the time picker,
// RxAndroid), or classes no file of the program has; kept here, out of the build, until they can be
// reached. Each function is the body of its case in DispatchRunnable.run(); caseElse was its else
// branch, and the factory below its secondary constructor.

internal fun DispatchRunnable(helper: ScrollHelper, listener: ScrollListener): DispatchRunnable = DispatchRunnable(17, helper)

internal fun DispatchRunnable.case20() {
                JourneyAdapter.refresh(payload as JourneyAdapter)
}

internal fun DispatchRunnable.case14() {
                (payload as MainThreadDisposable).q()
}

internal fun DispatchRunnable.case13() {
                val task = payload as IntentWatchdog
                // The intent's action is joined into the message as text, so an intent with no
                // action logs the word null there.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + task.intent.action + " finishing.")
                task.completionSource.d(null)
}

internal fun DispatchRunnable.case8() {
                DeferredTask.execute(payload as DeferredTask)
}

/**
 * Joins every queued entry, each followed by the separator, and commits the string under key;
 * queue [a, b] with separator "," stores "a,b,", and an empty queue stores an empty string.
 */
internal fun DispatchRunnable.case12() {
                val w = payload as PrefsWriter
                // The loop runs under the queue's monitor, so code that synchronizes on the same
                // queue cannot change it mid-iteration.
                synchronized(w.queue as ArrayDeque<*>) {
                    val editor = (w.preferences as SharedPreferences).edit()
                    val key = w.key as String
                    val sb = StringBuilder()
                    for (e in w.queue as ArrayDeque<String>) {
                        sb.append(e)
                        sb.append(w.separator as String)
                    }
                    // commit() writes synchronously on this thread rather than in the background.
                    editor.putString(key, sb.toString()).commit()
                }
}

internal fun DispatchRunnable.case6() {
                (payload as com.google.android.material.timepicker.e_2).o()
}

internal fun DispatchRunnable.case16() {
                (payload as AlertState).update()
}

internal fun DispatchRunnable.case22() {
                val c = payload as androidx.compose.ui.platform.c_2
                c.D1 = false
                val hoverEvent: MotionEvent = c.x1!!
                // D1 is cleared first; then x1 must be non-null, or !! throws, and must be the
                // hover-exit event named in the message before it is passed to G.
                if (hoverEvent.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                c.G(hoverEvent)
}

internal fun DispatchRunnable.case5() {
                val editText = payload as EditText
                editText.requestFocus()
                // Focus is requested now and again by the posted FocusRequest, which runs only
                // after the work already queued on the view.
                editText.post(FocusRequest(editText, 2))
}

internal fun DispatchRunnable.case7() {
                val w = payload as BillingResults
                val pending = w.pending
                // The pending runnable runs at most once: it is cleared after it runs, but if
                // run() throws, the field keeps it.
                if (pending != null) {
                    pending.run()
                    w.pending = null
                }
}

internal fun DispatchRunnable.case2() {
                val d = payload as ProcessLifecycleOwner
                val registry = d.p0
                if (d.X == 0) {
                    d.Y = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP also needs Y, so when X and t are both 0, ON_PAUSE is dispatched before
                // ON_STOP in the same call.
                if (d.t == 0 && d.Y) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    d.Z = true
                }
}

internal fun DispatchRunnable.case17() {
                (payload as ScrollHelper).scroll()
}

internal fun DispatchRunnable.case18() {
                // Each callback gets itself as the argument, in the set's insertion order; adding
                // to or removing from the set during the loop throws
                // ConcurrentModificationException.
                for (e in payload as LinkedHashSet<PlannerCallback>) {
                e.notifyUpdate(e)
            }
}

internal fun DispatchRunnable.case23() {
                val delegate = payload as androidx.compose.ui.platform.e_2
                Trace.beginSection("measureAndLayout")
                // Each Trace section is closed in finally, so a throwing step still leaves begin
                // and end balanced; G is cleared only when both steps return normally.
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

internal fun DispatchRunnable.case9() {
                // Reading providerFactory.value builds the lazy value on first access; it must be
                // a ProviderFactory, or the cast throws.
                TaskAwaiter.await(((payload as FederatedProviderImpl).providerFactory.value as ProviderFactory).provider())
}

internal fun DispatchRunnable.case19() {
                val callback = payload as PlannerCallback
                callback.notifyRelease(callback)
}

internal fun DispatchRunnable.case0() {
                val task = payload as SideSheetTask
                // pending is cleared before anything else, also when the early return below is
                // taken.
                task.pending = false
                val b = task.sheet as SideSheetBehavior<*>
                val dragHelper = b.i
                // While the drag helper is still settling, the target state goes to settleTo and
                // the method returns; otherwise x is called only when h is 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    task.settleTo(task.targetState)
                    return
                }
                if (b.h == 2) {
                    b.x(task.targetState)
                }
}

internal fun DispatchRunnable.case4() {
                (payload as SettingsTask).refresh()
}

internal fun DispatchRunnable.case24() {
                FavouritesSync.start((payload as FavouritesSyncContext).session)
}

internal fun DispatchRunnable.case21() {
                (payload as DisruptionTask).execute()
}

internal fun DispatchRunnable.caseElse() {
                (payload as ScheduledRefresh).trigger()
}
