/*
 * Drive the reservations screen's binding2 views from ReservationsFragmentCallback, each function
 * casting the untyped value it is given. case1 picks one of three panels from the user account,
 * and for a verified account starts observing the tamper state, which case0 turns into a blocked
 * or a normal content view. case5 starts a reservations refresh, and caseElse folds or unfolds the
 * extending button by the sign of an Int. The functions share only the fragment's views, so the
 * branches that set panels directly set all of them, the fab and the progress bar.
 */
package app.reservations2

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import app.common2.AppHelpers
import app.dispatch2.FunctionObserver
import app.integrity.Tamper
import app.main.handlers.ActivityLauncher
import app.main.handlers.MainNavigator
import app.result.Outcome
import tamper.TamperViewModel as TamperViewModelImpl
import app.uiutils.TabLayoutHelpers
import user.UserInfo as UserAccount
import reservations.ReservationsListener
import co.zenbevo.android.lib.security.model.TamperStateModel
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import travel.ticketless.app.activities.main.reservations.ReservationsFragment
import travel.ticketless.app.activities.reserve.ReserveActivity

// The cases of ReservationsFragmentCallback written for another version of ReservationsFragment (its
// binding2 layout, tamper view model, session and reservations view model). They compile against
// ReservationsFragment.binding2 (fragment_main_reservations), but invoke() doesn't run them: the
// fragment's view is fragment_reservations. Each function is the body of its case in invoke();
// caseElse was its fallback branch.

internal fun ReservationsFragmentCallback.case0(p1: Any?) {
                // A Tamper user status shows the content panel with its tabs disabled and hides
                // the other panels; any other status goes through showContent.
                val status = p1 as TamperStateModel
                if (status.userStatus is Tamper) {
                    val binding = fragment.binding2

                    // The screen view is logged only when the content panel was hidden, so
                    // repeated Tamper emissions while it is already shown are not counted again.
                    if (binding.contentMainReservations.visibility == View.GONE) {
                        AppHelpers.trackScreenView(fragment.session, fragment.requireActivity(), "home_reserve_block")
                    }

                    TabLayoutHelpers.setTabsEnabled(binding.toggleMainReservations, false)
                    binding.placeholdersMainReservations.isVisible = false
                    binding.contentMainReservations.visibility = View.VISIBLE
                    binding.signInMainReservations.isVisible = false
                    binding.verifyEmailMainReservations.isVisible = false
                    binding.reserveFab.isEnabled = true
                    binding.progressMainReservations.visibility = View.INVISIBLE
                    binding.extendingButtonMainReservations.isVisible = false
                } else {
                    fragment.showContent()
                }
}

internal fun ReservationsFragmentCallback.case1(p1: Any?) {
                // A null account takes the sign-in branch, as a signed-out one does. The tamper
                // observers are removed before the when, so a new account emission doesn't add a
                // second observer on top of the last one.
                val account = (p1 as Outcome<*>).value() as UserAccount?
                (fragment.tamperViewModel as TamperViewModelImpl).tamperState.removeObservers(fragment.viewLifecycleOwner)

                when {
                    // Only a signed-in account with a verified email starts observing the tamper
                    // state, through a new ReservationsFragmentCallback built with 0.
                    account != null && account.isSignedIn() && account.emailVerified -> {
                        fragment.showContent()
                        (fragment.tamperViewModel as TamperViewModelImpl).tamperState.observe(
                            fragment.viewLifecycleOwner,
                            FunctionObserver(18, ReservationsFragmentCallback(fragment, 0)),
                        )
                    }

                    account != null && account.isSignedIn() && !account.emailVerified -> {
                        val binding = fragment.binding2

                        // This is logged only when the verify-email panel becomes visible, not on
                        // each account emission.
                        if (binding.verifyEmailMainReservations.visibility == View.GONE) {
                            AppHelpers.trackScreenView(fragment.session, fragment.requireActivity(), "home_reserve_verify_email")
                        }

                        val tabs = binding.toggleMainReservations
                        TabLayoutHelpers.setTabsEnabled(tabs, true)
                        // getTabAt returns null when there are fewer than two tabs, and the
                        // disable is then skipped; tab 0 is selected either way.
                        val tab = tabs.getTabAt(1)
                        if (tab != null) {
                            TabLayoutHelpers.setTabEnabled(tab, false)
                        }
                        tabs.selectTab(tabs.getTabAt(0), true)
                        binding.placeholdersMainReservations.isVisible = false
                        binding.contentMainReservations.visibility = View.GONE
                        binding.signInMainReservations.isVisible = false
                        binding.verifyEmailMainReservations.isVisible = true
                        binding.reserveFab.isEnabled = true
                        binding.progressMainReservations.visibility = View.INVISIBLE
                        binding.extendingButtonMainReservations.isVisible = false
                    }

                    else -> {
                        // Reached for a null account or one that isn't signed in: the sign-in
                        // panel replaces the content, with the same tab limits as the unverified
                        // case.
                        val binding = fragment.binding2

                        if (binding.signInMainReservations.visibility == View.GONE) {
                            AppHelpers.trackScreenView(fragment.session, fragment.requireActivity(), "home_reserve_sign_in")
                        }

                        val tabs = binding.toggleMainReservations
                        TabLayoutHelpers.setTabsEnabled(tabs, true)
                        val tab = tabs.getTabAt(1)
                        if (tab != null) {
                            TabLayoutHelpers.setTabEnabled(tab, false)
                        }
                        tabs.selectTab(tabs.getTabAt(0), true)
                        binding.placeholdersMainReservations.isVisible = false
                        binding.contentMainReservations.visibility = View.GONE
                        binding.signInMainReservations.isVisible = true
                        binding.verifyEmailMainReservations.isVisible = false
                        binding.reserveFab.isEnabled = true
                        binding.extendingButtonMainReservations.isVisible = false
                        binding.progressMainReservations.visibility = View.INVISIBLE
                    }
                }
}

internal fun ReservationsFragmentCallback.case5(p1: Any?) {
                // The fab is disabled and the progress is shown before the refresh starts; case0
                // and case1 are the paths here that enable the fab again and hide the progress.
                fragment.binding2.reserveFab.isEnabled = false
                fragment.binding2.progressMainReservations.visibility = View.VISIBLE
                (fragment.reservationsViewModel as ReservationsViewModel).repository.refresh()
}

internal fun ReservationsFragmentCallback.caseElse(p1: Any?) {
                // A positive value folds the button and zero or less unfolds it. The extended flag
                // keeps the transition from restarting on each value: 5 then 12 folds once, and
                // the 12 does nothing.
                val intValue = p1 as Int
                when (intValue > 0) {
                    true -> {
                        val button = fragment.binding2.extendingButtonMainReservations
                        if (button.extended) {
                            // The flag is set before the MotionLayout, timed by
                            // transitionDuration(false), runs to its end state.
                            button.extended = false
                            val binding = button.binding
                            (binding.root as MotionLayout).setTransitionDuration(button.transitionDuration(false))
                            (binding.root as MotionLayout).transitionToEnd()
                        }
                    }

                    false -> {
                        val button = fragment.binding2.extendingButtonMainReservations
                        if (!button.extended) {
                            // Unfolding runs the same MotionLayout back to its start, timed by
                            // transitionDuration(true).
                            button.extended = true
                            val binding = button.binding
                            (binding.root as MotionLayout).setTransitionDuration(button.transitionDuration(true))
                            (binding.root as MotionLayout).transitionToStart()
                        }
                    }
                }
}
