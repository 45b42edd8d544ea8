/*
 * Hosts the reservations tab: a pager of upcoming and expired reservation lists tied to tab
 * labels, several buttons that each call reserve on the activity-scoped reservations view model,
 * and dialog-host hooks for the email verification dialogs. onViewCreated wires all of this, and
 * showContent runs on each emission of the reservations live data, swapping the loading, empty and
 * error views for the pager. The view models are shared with the hosting activity, and several are
 * cast to concrete types (ReservationsViewModel, SignInViewModel), so the instances Koin supplies
 * must be of those types. The bannerShown flag links setLoading to isShowing.
 */
package travel.ticketless.app.activities.main.reservations

import adapters.TabsAdapter
import app.common2.AppHelpers
import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.core.view.WindowInsetsCompat
import tamper.TamperViewModel
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import com.google.android.material.tabs.TabLayoutMediator
import app.config2.ClientConfigSource
import app.dialog.base.DialogHost
import app.dialog.base.EmailVerificationDialogs
import app.dialog.DialogFragmentCallback
import app.dialog.DialogManagerImpl
import app.util2.applyWindowInsets
import extensions.enable
import app.util2.findParentHost
import extensions.getTicketlessSharedPreferences
import util.isNightModeActive
import app.util2.throttleFirstClicks
import app.alerts.ui.DialogExtensions
import extensions.viewClicks
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.main.MainEventListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import paging.PageChangeCallback
import androidx.core.graphics.Insets
import reservations.ReservationsAnalytics
import app.reservations2.ReservationsBase
import co.zenbevo.android.lib.reservations_api.impl.ReservationsRepository
import app.reservations2.ReservationsViewModel
import app.reservations2.ReservationsFragmentCallback
import org.koin.android.ext.android.inject
import reservations.ReservationsState
import androidx.core.view.isVisible
import app.settings.AppSettingsProvider
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.main.reservations.reservationsList.expired.ExpiredReservationsFragment
import travel.ticketless.app.activities.main.reservations.reservationsList.upcoming.UpcomingReservationsFragment
import travel.ticketless.app.databinding.FragmentReservationsBinding
import travel.ticketless.app.databinding.FragmentMainReservationsBinding
import signin.SignInViewModel
import app.lifecycle.base.ViewModelBase

/**
 * eventSource serves as the throttle source for most buttons and, cast to ClientConfigSource,
 * supplies the continue button's throttle window, so it must be both types.
 */
class ReservationsFragment(
    private val reservationsRepository: ReservationsRepository,
    private val eventSource: AppSettingsProvider,
    private val analyticsSink: ReservationsAnalytics
) :
    BaseTicketlessFragment(R.layout.fragment_reservations), DialogHost, MainEventListener {
    /**
     * Bound to the view inflated from fragment_reservations, so it can only be read while the
     * fragment has a view.
     */
    val binding: FragmentReservationsBinding by fragmentViewBinding(FragmentReservationsBinding::bind)

    /** The reservations layout of another version (sign-in and verify-email panels, FAB) that callback kinds 0, 1 and 5 bind. */
    val binding2: FragmentMainReservationsBinding by fragmentViewBinding(FragmentMainReservationsBinding::bind)

    /**
     * Scoped to the activity, so every fragment of that activity shares this instance.
     */
    internal val reservationsViewModel: ReservationsBase by activityViewModel()

    private val bookingViewModel: TamperViewModel by activityViewModel()

    /** The tamper view model under the name the reservations callbacks (kinds 0 and 1) read it by. */
    val tamperViewModel: TamperViewModel get() = bookingViewModel

    /**
     * Holds the last value passed to setLoading, which isShowing returns.
     */
    private var bannerShown: Boolean = false

    private val reservationsListViewModel: ViewModelBase by activityViewModel()

    /**
     * The same instance is cast to SignInViewModel for navigation events and the sign-in state.
     */
    override fun getNavigator(): ViewModelBase = reservationsListViewModel

    /** The tab's navigator in the main activity's scope (the MainNavigator), which the tab's callbacks open screens with. */
    @get:JvmName("getReservationsNavigator")
    val navigator: ReservationsState by inject()

    fun showContent() {
        with(binding) {
            // Only report the screen when the content was not visible yet
            if (pager.visibility == View.GONE) {
                // The pager stays GONE until the first call here, so the screen view is tracked
                // once and later emissions skip it.
                AppHelpers.trackScreenView(session, requireActivity(), "home_reserve")
            }

            tabs.enable(true)
            pager.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
            emptyView.visibility = View.GONE
            errorView.visibility = View.GONE
            ctaBar.root.visibility = View.VISIBLE

            // INVISIBLE rather than GONE keeps the footer's space in the layout.
            footer.visibility = View.INVISIBLE
        }
    }

    override fun setLoading(loading: Boolean) {
        bannerShown = loading
    }

    override fun getPresenter() = DialogExtensions.requireDialogHost(this)

    override fun getCallbacks() = analyticsSink

    override fun getDisposables(): CompositeDisposable = disposables

    override fun isShowing() = bannerShown

    override fun getDialogTag() = "reservations"

    /**
     * Runs on each navigation event from the navigator, clearing any pending dialog state.
     */
    override fun hideDialog() {
        (reservationsViewModel as ReservationsViewModel).dialogState.clear()
    }

    override fun dismiss() {
        EmailVerificationDialogs.dismissDialogs(this)
    }

    override fun onItemSelected(bottomPadding: Int, progress: Insets) {
        // The binding can only be read while a view exists, so the padding update is skipped
        // otherwise.
        if (view != null) {
            binding.root.updatePadding(bottom = bottomPadding)
        }
    }

    override fun onResume() {
        super.onResume()
        // The status bar gets dark icons in day mode and light icons in night mode.
        findParentHost()?.setLightStatusBar(!requireContext().isNightModeActive)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (getPresenter() as DialogManagerImpl).registerActions(viewLifecycleOwner, EmailVerificationDialogs.buildDialogs(this))

        // Reservation list fragments attached from here on, including ones the system restores,
        // report their scrolling to this fragment (DialogFragmentCallback kind 2).
        childFragmentManager.addFragmentOnAttachListener(DialogFragmentCallback(2, this))

        // The tabs are padded by the system bars' top inset so they sit below the status bar.
        binding.tabs.applyWindowInsets { tabs, insets, _ ->
            tabs.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
        }

        binding.pager.let { pager ->
            pager.adapter = TabsAdapter(
                listOf(
                    UpcomingReservationsFragment::class,
                    ExpiredReservationsFragment::class
                ),
                this
            )
            // With only two pages, a limit of 1 keeps the page not on screen alive as well.
            pager.offscreenPageLimit = 1
            pager.registerOnPageChangeCallback(PageChangeCallback(pager))
            // Restore the last selected tab
            pager.setCurrentItem(
                requireContext().getTicketlessSharedPreferences().getInt(
                    "SELECTED_RESERVATIONS_ITEM",
                    0
                ), false
            )
        }

        binding.tabs.let { tabs ->
            TabLayoutMediator(tabs, binding.pager) { tab, position ->
                tab.setText(
                    when (position) {
                        // Any position other than 0 gets the expired label, matching the adapter's
                        // two-page list.
                        0 -> R.string.res_upcoming_tab

                        else -> R.string.res_expired_tab
                    }
                )
            }.attach()
        }

        // Each button drops clicks that fall inside its throttle window, so a quick double tap
        // calls reserve only once.
        disposables.add(binding.reserveButton.throttleFirstClicks(eventSource).subscribeBy {
            reservationsViewModel.reserve()
        })

        disposables.add(binding.actionButton.throttleFirstClicks(eventSource).subscribeBy {
            reservationsViewModel.reserve()
        })

        // The window is the client's clickThrottleMillis, timed on the computation scheduler; with
        // a 500 ms window, a second tap 200 ms after the first is ignored.
        disposables.add(binding.ctaBar.ctaInclude.continueButton.viewClicks()
            .throttleFirst(
                (eventSource as ClientConfigSource).client.clickThrottleMillis(),
                TimeUnit.MILLISECONDS,
                Schedulers.computation()
            )
            .subscribeBy {
                reservationsViewModel.reserve()
            })

        disposables.add(binding.filterButton.throttleFirstClicks(eventSource).subscribeBy {
            reservationsViewModel.reserve()
        })

        (getNavigator() as SignInViewModel).navigationEvents.observe(viewLifecycleOwner) {
            hideDialog()
        }

        binding.extendingButton.buttonText = getString(R.string.nav_item_rhs_reserve)
        binding.extendingButton.setButtonIconResource(R.drawable.ic_add)
        // A click runs ReservationsFragmentCallback of kind 4 with the clicked view; the button is
        // shown only while isSignedIn holds true.
        binding.extendingButton.setOnClickListener { ReservationsFragmentCallback(this, 4)(it) }
        (getNavigator() as SignInViewModel).isSignedIn.observe(viewLifecycleOwner) { binding.extendingButton.isVisible = it }

        (reservationsViewModel as ReservationsViewModel).reservationsFor(null).observe(viewLifecycleOwner) {
            // Every emission calls showContent, whatever the data holds.
            showContent()
        }

        // Observes the view's lifecycle rather than the fragment's, so the view model follows view
        // creation and destruction; this requires ReservationsViewModel to be a LifecycleObserver.
        viewLifecycleOwner.lifecycle.addObserver(reservationsViewModel as ReservationsViewModel)
    }

    companion object
}
