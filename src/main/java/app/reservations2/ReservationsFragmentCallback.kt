package app.reservations2

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import app.common2.AppHelpers
import app.dispatch2.FunctionObserver
import app.main.handlers.ActivityLauncher
import app.main.handlers.MainNavigator
import app.result.Outcome
import reservations.ReservationsListener
import co.zenbevo.android.lib.security.model.TamperStateModel
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import travel.ticketless.app.activities.main.reservations.ReservationsFragment
import travel.ticketless.app.activities.reserve.ReserveActivity

// Handles the reservations fragment's callbacks, selected by [kind].
class ReservationsFragmentCallback(
    val fragment: ReservationsFragment,
    val kind: Int
) : Function1<Any?, Unit>, ReservationsListener {
    /** A list scrolled away from its top counts as a positive position (kind 6, the fallback). */
    override fun onListScrolled(scrolled: Boolean) = invoke(if (scrolled) 1 else 0)

    /**
     * kind picks the behaviour: 0 expects a TamperStateModel, 1 an Outcome, and the fallback
     * branch an Int. Any other argument type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Unit {
        when (kind) {
            2 -> (fragment.navigator as MainNavigator).onSignIn()
            3 -> fragment.hideDialog()
            4 -> {
                val navigator = fragment.navigator as MainNavigator
                ActivityLauncher.startActivityWithTransition(
                    navigator.activity,
                    ReserveActivity::class,
                    ActivityTransition.SlideUp,
                    ActivityTransition.SlideDown,
                )
            }

            // Kinds 0, 1 and 5 bind a reservations layout of another version (content, toggle,
            // sign-in and verify-email panels) that this ReservationsFragment's view does not have;
            // they stand in ReservationsFragmentCallbackCases.kt, against binding2.
            0, 1, 5 -> throw IllegalArgumentException("No case $kind")

            // The fallback (6, the list scroll that DialogFragmentCallback builds): a positive value
            // collapses the extending button, zero or less expands it (as the wallet's kind 7).
            else -> fragment.binding.extendingButton.isExpanded = (p1 as Int) <= 0
        }
    }
}
