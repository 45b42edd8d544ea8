package app.reservations2

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import app.common2.AppHelpers
import app.dialogs.DialogHelpers
import app.dispatch2.FunctionObserver
import app.integrity.Tamper
import app.main.handlers.ActivityLauncher
import app.main.handlers.MainNavigator
import app.result.Outcome
import app.tamper.TamperViewModelImpl
import app.uiutils.TabLayoutHelpers
import app.user.UserAccount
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
            0 -> {
                val status = p1 as TamperStateModel
                if (status.userStatus is Tamper) {
                    val binding = fragment.binding2

                    // The screen view is tracked only when content was hidden, so repeated tamper
                    // emissions don't log it again.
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

            1 -> {
                // A null value falls through to the sign-in branch. A non-null value that is not a
                // UserAccount throws.
                val account = (p1 as Outcome<*>).value() as UserAccount?
                (fragment.tamperViewModel as TamperViewModelImpl).tamperState.removeObservers(fragment.viewLifecycleOwner)

                // Tamper observers for this owner were just removed. Only the verified branch adds
                // one back, so unverified or signed-out states ignore tamper updates, and each
                // emission leaves at most one observer.
                when {
                    account != null && account.isSignedIn() && account.emailVerified -> {
                        fragment.showContent()
                        (fragment.tamperViewModel as TamperViewModelImpl).tamperState.observe(
                            fragment.viewLifecycleOwner,
                            FunctionObserver(18, ReservationsFragmentCallback(fragment, 0)),
                        )
                    }

                    account != null && account.isSignedIn() && !account.emailVerified -> {
                        val binding = fragment.binding2

                        // The screen view is tracked only on entering this state, not on every
                        // emission.
                        if (binding.verifyEmailMainReservations.visibility == View.GONE) {
                            AppHelpers.trackScreenView(fragment.session, fragment.requireActivity(), "home_reserve_verify_email")
                        }

                        val tabs = binding.toggleMainReservations
                        TabLayoutHelpers.setTabsEnabled(tabs, true)
                        // The second tab is disabled and the first is selected, so an unverified
                        // user cannot stay on index 1.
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
                        val binding = fragment.binding2

                        // The screen view is tracked only on entering this state, not on every
                        // emission.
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
                        binding.extendingButtonMainReservations.isVisible = false
                        binding.progressMainReservations.visibility = View.INVISIBLE
                    }
                }
            }

            2 -> (fragment.navigator as MainNavigator).openSignIn()
            3 -> DialogHelpers.hideDialog(fragment)
            4 -> {
                val navigator = fragment.navigator as MainNavigator
                ActivityLauncher.startActivityWithTransition(
                    navigator.activity,
                    ReserveActivity::class,
                    ActivityTransition.SlideUp,
                    ActivityTransition.SlideDown,
                )
            }
            // The FAB stays disabled and progress stays visible until the account branches set
            // them back to enabled and invisible.
            5 -> {
                fragment.binding2.reserveFab.isEnabled = false
                fragment.binding2.progressMainReservations.visibility = View.VISIBLE
                (fragment.reservationsViewModel as ReservationsViewModel).repository.refresh()
            }

            else -> {
                val intValue = p1 as Int
                // A positive value collapses the button; zero or negative expands it.
                when (intValue > 0) {
                    true -> {
                        val button = fragment.binding2.extendingButtonMainReservations
                        // The transition runs only on a state change, so repeated values in the
                        // same direction do not restart it.
                        if (button.extended) {
                            button.extended = false
                            val binding = button.binding
                            (binding.root as MotionLayout).setTransitionDuration(button.transitionDuration(false))
                            (binding.root as MotionLayout).z()
                        }
                    }

                    false -> {
                        val button = fragment.binding2.extendingButtonMainReservations
                        if (!button.extended) {
                            button.extended = true
                            val binding = button.binding
                            (binding.root as MotionLayout).setTransitionDuration(button.transitionDuration(true))
                            (binding.root as MotionLayout).A()
                        }
                    }
                }
            }
        }
    }
}
