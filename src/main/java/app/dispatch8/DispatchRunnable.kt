/*
 * Pairs a numeric kind with an untyped payload so one Runnable can carry several deferred UI
 * actions, and run casts the payload to the type its kind expects. Kind 10 recreates an activity,
 * below API 28 through ActivityRecreator's reflective handles. Kinds 11, 15 and 1 act on fragments
 * or the main activity, kind 3 rethrows an error, and any other kind throws
 * IllegalArgumentException.
 */
package app.dispatch8

import callbacks.TaskCallback
import app.util2.DialogFragmentLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.material.sidesheet.SideSheetBehavior
import billing.BillingResults
import app.ui.transitions.InputState
import io.reactivex.rxjava3.android.MainThreadDisposable
import java.util.ArrayDeque
import java.util.LinkedHashSet
import app.alerts.mapping.MeasurementTask
import app.error.mapping.FederatedProviderImpl
import recreation.ActivityRecreator
import recreation.RecreationCallbacks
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
     * A payload of the wrong type for its kind fails with ClassCastException at the cast.
     */
    override fun run() {
        when (kind) {
            10 -> {
                val activity = payload as Activity
                if (activity.isFinishing) return
                val sdk = Build.VERSION.SDK_INT
                // From API 28 the platform recreate is used directly, with no reflection.
                if (sdk >= 28) {
                    activity.recreate()
                    return
                }
                // On API 26/27 the relaunch goes through the main thread object; any failure falls back to recreate().
                val isAffected = sdk == 26 || sdk == 27
                val relaunchMethod = ActivityRecreator.requestRelaunchMethod
                // requestRelaunchMethod is needed only on 26 and 27, and at least one performStop
                // handle is always needed; otherwise control drops to the plain recreate at the
                // end.
                if ((!isAffected || relaunchMethod != null) &&
                    (ActivityRecreator.performStopMethod != null || ActivityRecreator.performStopMethodCompat != null)) {
                    try {
                        val token = ActivityRecreator.tokenField.get(activity)
                        // A null token or main thread also falls through to the plain recreate.
                        if (token != null) {
                            val mainThread = ActivityRecreator.mainThreadField.get(activity)
                            if (mainThread != null) {
                                val application = activity.application
                                val callbacks = RecreationCallbacks(activity)
                                application.registerActivityLifecycleCallbacks(callbacks)
                                val handler = ActivityRecreator.mainHandler
                                // The callbacks are registered and this task is queued on the main
                                // handler before the relaunch starts.
                                handler.post(TaskCallback(callbacks, 24, token))
                                try {
                                    if (isAffected) {
                                        // The !! holds because the check above requires
                                        // relaunchMethod whenever isAffected is true.
                                        relaunchMethod!!.invoke(mainThread, token, null, null, 0, false, null, null, false, false)
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    // Queued in finally, so it is posted even when the relaunch
                                    // call throws.
                                    handler.post(MeasurementTask(application, 26, callbacks))
                                }
                                // Any Throwable in this block is swallowed and leads to the
                                // recreate below.
                                return
                            }
                        }
                    } catch (e: Throwable) {
                    }
                }
                activity.recreate()
            }
            11 -> (payload as SearchFragment).binding.searchBar.applyState(InputState)
            // Nothing runs when no scroll is pending.
            15 -> (payload as TicketListFragment).pendingScroll?.invoke()
            // The Throwable payload becomes the cause, so the original error stays visible in the
            // trace.
            3 -> throw RuntimeException("LiveData does not handle errors. Errors from publishers should be handled upstream and propagated as state", payload as Throwable)
            1 -> {
                val activity3 = payload as MainActivity
                // Returns early when a welcome dialog already exists under the same tag, so it is
                // never shown twice.
                if (activity3.supportFragmentManager.findFragmentByTag(activity3.getString(R.string.onboarding_welcome)) is OnboardingWelcomeDialogFragment) return
                DialogFragmentLauncher.showFragment(activity3.supportFragmentManager, OnboardingWelcomeDialogFragment::class.java, null, activity3.getString(R.string.onboarding_welcome))
            }
            // The other kinds (0, 2, 4 to 9, 12 to 14, 16 to 24 and the former else branch, ScheduledRefresh)
            // reach library internals the served libraries keep private, or classes no file has; they
            // stand in DispatchRunnableCases.kt, out of the build, until those can be reached.
            else -> throw IllegalArgumentException("No case $kind")
        }
    }
}
