/*
 * Runs the wallet screen. It holds a three-page pager of ticket lists (inbox, active, expired), a
 * toolbar with tabs, several action buttons, and sign-in, error, empty and blocked views, fed
 * mostly by the activity-scoped wallet view model. onViewCreated restores a saved ticket,
 * registers dialog button handlers, opens the pager at a saved or default page, and wires LiveData
 * observers and Rx click subscriptions. onResume then refreshes, acts on recent-purchase
 * preferences and logs a screen view. Dialog buttons, clicks and state changes go to
 * WalletFragmentAction or WalletFragmentAction2 objects, each given an integer case and this
 * fragment to act on.
 */
package travel.ticketless.app.activities.main.tickets.wallet

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import view.BaseView
import androidx.core.graphics.Insets
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.livedata.observeNotNull
import co.zenbevo.android.lib.lifecycle_utx.livedata.observeOnce
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.viewBinding
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import com.google.android.material.button.MaterialButton
import travel.ticketless.app.databinding.FragmentWalletBinding
import app.dialog.base.DialogHost
import app.dialog.base.EmailVerificationDialogs
import app.dialog.DialogManager
import app.dialog.DialogFragmentCallback
import app.dialog.DialogManagerImpl
import app.alerts.ui.clicks
import app.alerts.ui.hasCapability
import app.alerts.ui.requireDialogHost
import factories.ValueFactory
import insets.InsetsHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import app.pelmetor.ui.ResultLiveDataPoster
import app.tickets.state.TicketMatcher
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pagelisteners.WalletPageListener
import adapters.TabsAdapter
import app.result.BasketResult
import app.main.ItemsObserver
import app.nav.destinations.ScreenRoutes
import app.lifecycle.base.ViewModelBase
import app.settings.AppSettingsProvider
import com.google.android.material.tabs.TabLayoutMediator
import tamper.TamperViewModel
import app.common2.AppHelpers
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.active.ActiveTicketListFragment
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.expired.ExpiredTicketListFragment
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.inbox.InboxTicketListFragment
import travel.ticketless.app.usecase.ticketingType.TicketingTypeStore
import app.util2.applyWindowInsets
import app.util2.findParentHost as findSystemBarsHost
import app.util2.TicketlessPrefs
import util.isNightModeActive
import app.util2.throttleFirstClicks
import wallet.ActivationCheckPassed
import app.main.MainActivityDependencies
import app.main.MainEventListener
import app.tickets3.WalletFragmentAction
import app.tickets3.WalletFragmentAction2
import wallet.WalletHost
import app.tickets3.WalletMenuHandler
import walletcore.WalletModel
import app.tickets3.WalletTicketActions

/**
 * Dependencies arrive through the constructor, so Android can only recreate this fragment through
 * a FragmentFactory that supplies them. navigator is returned as the view callbacks, and
 * timeProvider is passed to every click throttle.
 */
class WalletFragment(
    private val navigator: WalletTicketActions,
    val onboardingState: MainActivityDependencies,
    val clock: Clock,
    val timeProvider: AppSettingsProvider,
    private val router: ScreenRoutes
) : BaseTicketlessFragment(R.layout.fragment_wallet), DialogHost, MainEventListener {

    /**
     * The binding is usable only while the fragment has a view, which is why onItemSelected
     * returns early when view is null.
     */
    val binding by viewBinding(FragmentWalletBinding::bind)

    /**
     * All three models are shared with the activity and its other fragments. walletViewModel is
     * cast to WalletViewModel throughout, so the activity's instance must be of that type or the
     * casts throw.
     */
    private val sessionViewModel by activityViewModel<ViewModelBase>()
    val walletViewModel by activityViewModel<WalletModel>()
    private val ticketingViewModel by activityViewModel<TamperViewModel>()

    /**
     * Saved under "ticket_to_show" in onSaveInstanceState and read back in onViewCreated, so it
     * survives recreation.
     */
    var ticket: TicketModel? = null
    var pendingPurchaseCheck = false
    /**
     * Set only through setLoading and reported by isShowing, so the dialog host treats this screen
     * as showing exactly when the loading flag is true.
     */
    var visibleToUser = false
    /** Whether the ticket list has turned the wallet to its Active page yet (WalletFragmentAction2 case 8). */
    var openedOnActive = false

    private val card by lazy(ValueFactory(13))

    private val lazyConfig by lazy(ValueFactory(14))

    // Button handlers per dialog tag
    private val dialogResponses = mapOf(
        "dialog:ticket_not_started" to mapOf(
            DialogResponse.Button1 to WalletFragmentAction(this, 2),
        ),
        "dialog:ticket_pre_activation_error" to mapOf(
            DialogResponse.Button1 to WalletFragmentAction(this, 3),
            DialogResponse.Button2 to WalletFragmentAction(this, 4),
        ),
        "dialog:ticket_activation_error" to mapOf(
            DialogResponse.Button1 to WalletFragmentAction(this, 5),
            DialogResponse.Button2 to WalletFragmentAction(this, 6),
        ),
        "dialog:ticket_not_active" to mapOf(
            DialogResponse.Button1 to WalletFragmentAction(this, 7),
            DialogResponse.Button2 to WalletFragmentAction(this, 8),
            DialogResponse.Button3 to WalletFragmentAction(this, 9),
        ),
        "dialog:ticket_activation_disallowed" to mapOf(
            DialogResponse.Button1 to WalletFragmentAction(this, 10),
            DialogResponse.Cancel to WalletFragmentAction(this, 1),
        ),
    )

    /**
     * Dismissing the host asks the shared wallet model to refreshIfIdle, so the lists can reload
     * once a dialog closes.
     */
    override fun dismiss() {
        (walletViewModel as WalletViewModel).refreshIfIdle()
    }

    /**
     * Returns the enclosing host's dialog manager. onViewCreated casts it to DialogManagerImpl to
     * register button actions.
     */
    override fun getPresenter(): DialogManager = requireDialogHost()

    override fun getCallbacks(): BaseView = navigator

    /**
     * The DialogHost navigator is the session model, not the navigator constructor argument, which
     * getCallbacks returns instead.
     */
    override fun getNavigator() = sessionViewModel

    override fun getDisposables(): CompositeDisposable = disposables

    override fun isShowing(): Boolean = visibleToUser

    override fun hideDialog() {
        // Closes only the dialogs whose tags are keys of dialogResponses. The email-verification
        // dialogs are registered separately and are not in this list.
        getPresenter().dismissDialogs(dialogResponses.keys.toList())
    }

    override fun getDialogTag(): String = "wallet"

    fun showEmailVerification() {
        // Their button actions were registered in onViewCreated through
        // EmailVerificationDialogs.buildDialogs(this).
        EmailVerificationDialogs.show(this)
    }

    /**
     * Only the bottom padding of the root changes and the other three sides are kept. For example,
     * padding 56 gives the root a bottom padding of 56.
     */
    override fun onItemSelected(padding: Int, selectedCategory: Insets?) {
        view ?: return
        findParentHost()
        val root = binding.root
        root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, padding)
    }

    override fun setLoading(loading: Boolean) {
        // The loading flag doubles as the visibility reported to the dialog host.
        visibleToUser = loading
    }

    override fun onResume() {
        super.onResume()

        // Uses a light status bar only in day mode. If no host is found, the safe call leaves the
        // status bar as it is.
        findSystemBarsHost()?.setLightStatusBar(!requireContext().isNightModeActive)

        (ticketingViewModel as TamperViewModel).refresh()

        // This must be read before handleRecentPurchase runs, because that method clears the
        // stored purchase type.
        val recentPurchaseType = context?.let { TicketlessPrefs.getPreferences(it) }?.getString("RECENT_PURCHASE_TYPE", null)

        // The selected-ticket observer is attached only when no purchase type is pending. Its
        // owner is the fragment itself rather than the view lifecycle.
        if (recentPurchaseType == null) {
            @Suppress("UNCHECKED_CAST")
            ((walletViewModel as WalletViewModel).selectedTicketLiveData as LiveData<BasketResult.Outcome>).observe(this, ItemsObserver(1, this))
        }

        // This runs after the observer check above, since handleRecentPurchase resets
        // RECENT_PURCHASE_TYPE to null.
        handleRecentPurchase()
        // Passing true skips the RESUMED check in trackScreen, so a view is logged on every
        // resume.
        trackScreen(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Nothing is written when no ticket is held, and onViewCreated then reads back null.
        ticket?.let { outState.putParcelable("ticket_to_show", it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The class loader is set first so the parcelable TicketModel can be unmarshalled from the
        // restored bundle.
        savedInstanceState?.classLoader = TicketModel::class.java.classLoader
        // On a first creation savedInstanceState is null, so ticket starts out as null.
        ticket = savedInstanceState?.let { BundleCompat.getParcelable(it, "ticket_to_show", TicketModel::class.java) }

        (requireDialogHost() as DialogManagerImpl).registerActions(viewLifecycleOwner, dialogResponses)
        (getPresenter() as DialogManagerImpl).registerActions(viewLifecycleOwner, EmailVerificationDialogs.buildDialogs(this))
        // The listener is told of every child fragment, such as a dialog, that attaches to
        // childFragmentManager.
        childFragmentManager.addFragmentOnAttachListener(DialogFragmentCallback(3, this))

        findParentHost()
        // The app bar is made visible before its insets handlers are installed.
        binding.appBar.visibility = View.VISIBLE
        binding.appBar.applyWindowInsets(InsetsHandler(5))
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBar, com.stripe.android.ui.core.elements.e_2(21))

        // The same WalletMenuHandler type also serves as the tab configuration strategy further
        // down.
        binding.toolbar.setOnMenuItemClickListener(WalletMenuHandler(this))

        val ticketingTypeUseCase = (walletViewModel as WalletViewModel).ticketingTypeUseCase as TicketingTypeStore
        // Duplicates are merged before counting. Types [A, A] give a set of size 1, so false, and
        // [A, B] give true. The value is read once, and the new MutableLiveData delivers only that
        // value, not later changes.
        val hasMultipleTicketingTypes = ticketingTypeUseCase.ticketTypes.value.toSet().size > 1
        MutableLiveData(hasMultipleTicketingTypes).observe(viewLifecycleOwner, Observer<Any?> { WalletFragmentAction2(this, 1)(it) })

        binding.viewPager.apply {
            // The page order fixes the indices used elsewhere: 0 is inbox, 1 is active and 2 is
            // expired, as in trackScreen and handleRecentPurchase.
            adapter = TabsAdapter(
                buildList {
                    findParentHost()
                    add(InboxTicketListFragment::class)
                    addAll(listOf(ActiveTicketListFragment::class, ExpiredTicketListFragment::class))
                },
                this@WalletFragment,
            )

            // A limit of two on each side keeps all three pages alive from any position, so
            // switching tabs does not recreate the lists.
            offscreenPageLimit = 2

            // Page changes are reported to WalletPageListener with this fragment.
            registerOnPageChangeCallback(WalletPageListener(4, this@WalletFragment))

            findParentHost()

            // With no saved page, the wallet opens on page 1, the active list.
            var startPosition = 1
            // The stored value -1, also used when the key is missing, becomes null and so falls
            // back to the default. A stored 2 opens the expired list. The value is not
            // range-checked here.
            val savedPosition = activity?.let { TicketlessPrefs.getPreferences(it) }?.getInt("SELECTED_WALLET_ITEM", -1)?.let {
                if (it == -1) null else it
            }
            if (savedPosition != null) {
                startPosition = savedPosition
            } else {
                findParentHost()
            }

            // Passing false jumps to the start page without scroll animation.
            setCurrentItem(startPosition, false)
        }

        // The mediator is attached after the pager's adapter is set, because TabLayoutMediator
        // needs an adapter when it attaches.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, WalletMenuHandler(this)).attach()

        (walletViewModel as WalletViewModel).ticketingState
            .observe(viewLifecycleOwner, Observer<Any?> { WalletFragmentAction2(this, 8)(it) })
        (walletViewModel as WalletViewModel).dialogEvents
            .observe(viewLifecycleOwner, Observer<Any?> { WalletFragmentAction2(this, 9)(it) })
        (walletViewModel as WalletViewModel).toastEvents
            .observe(viewLifecycleOwner, Observer<Any?> { WalletFragmentAction2(this, 10)(it) })
        (walletViewModel as WalletViewModel).cardLiveData
            .observe(viewLifecycleOwner, Observer<Any?> { WalletFragmentAction2(this, 11)(it) })
        (walletViewModel as WalletViewModel).accountRepository.authorized
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = ::showSignIn)
            .addTo(disposables)

        // Subscriptions go into disposables, which getDisposables also exposes.
        binding.primaryActionButton.throttleFirstClicks(timeProvider)
            .subscribeBy(onNext = { WalletFragmentAction2(this, 2)(it) })
            .addTo(disposables)
        // Each button subscription is added to disposables. The secondary button dispatches case
        // 3.
        binding.secondaryActionButton.throttleFirstClicks(timeProvider)
            .subscribeBy(onNext = { WalletFragmentAction2(this, 3)(it) })
            .addTo(disposables)
        (binding.emptyState.buttons.actionButton as MaterialButton).throttleFirstClicks(timeProvider)
            .subscribeBy(onNext = { WalletFragmentAction2(this, 4)(it) })
            .addTo(disposables)
        // The list state's extending button gets tickets as the empty state's button does.
        binding.extendingButton.buttonText = getString(R.string.wallet_get_tickets)
        binding.extendingButton.throttleFirstClicks(timeProvider)
            .subscribeBy(onNext = { WalletFragmentAction2(this, 4)(it) })
            .addTo(disposables)
        // The tertiary button dispatches case 5 and is throttled like the other buttons.
        binding.tertiaryActionButton.throttleFirstClicks(timeProvider)
            .subscribeBy(onNext = { WalletFragmentAction2(this, 5)(it) })
            .addTo(disposables)
    }

    /**
     * A guest sees the sign-in view, whose button opens sign-in, in place of the ticket views; once signed in, the
     * ticket state shows them again (WalletFragmentAction2 case 8).
     */
    fun showSignIn(signedIn: Boolean) {
        // signedIn true only hides the sign-in view. The list, content, error and empty views keep
        // whatever visibility they had until the ticket state changes them.
        binding.run {
            signInView.isVisible = !signedIn
            if (!signedIn) {
                listContainer.visibility = View.GONE
                contentView.visibility = View.GONE
                errorView.visibility = View.GONE
                emptyView.visibility = View.GONE
            }
        }
        // Passing false means the screen is logged only when the view lifecycle is at least
        // RESUMED. An auth emission before resume logs nothing.
        trackScreen(false)
    }

    /**
     * A null id returns before any preference is written or download started.
     */
    fun activateTicketById(id: String?) {
        if (id == null) return

        // Setting the recent-download flag makes handleRecentPurchase call refreshIfIdle on the
        // next resume.
        context?.let { TicketlessPrefs.setRecentDownloadMade(TicketlessPrefs.getPreferences(it), true) }

        val viewModel = walletViewModel as WalletViewModel
        // The state starts as loading, so the observer sees a loading value before the result.
        val state = MutableLiveData<Any?>(BasketResult.LoadingState(null))
        // The ticket is activated on this device by downloading it from the account.
        val disposable = viewModel.ticketRepository.fetchTicket(id).ignoreElement()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onError = ResultLiveDataPoster(state, 1),
                onComplete = com.stripe.android.paymentsheet.paymentdatacollection.ach.e_2(viewModel, 15, state),
            )
        // The download belongs to the view model's disposables, so it keeps running if this view
        // is destroyed, while the observer below stops with the view lifecycle.
        disposable.addTo(viewModel.disposables)

        // observeNotNull passes on only non-null values of the state.
        state.observeNotNull(viewLifecycleOwner, WalletFragmentAction2(this, 6))
    }

    fun bindTicketState(ticket: TicketModel) {
        val viewModel = walletViewModel as WalletViewModel

        // A ticket with neither capability passes at once with ActivationCheckPassed. Otherwise
        // the result comes from mapping walletState through TicketMatcher for this ticket.
        val state = if (!ticket.hasCapability("singleTicketVariantActivation")
            && !ticket.hasCapability("singleTicketProductActivation")
        ) {
            MutableLiveData(ActivationCheckPassed)
        } else viewModel.walletState.map(TicketMatcher(ticket, 1))

        // observeOnce acts on the first value only, so a later walletState change does not rerun
        // the check for this call.
        state.observeOnce(viewLifecycleOwner, com.stripe.android.googlepaylauncher.a_2(this, 29, ticket))
    }

    fun handleRecentPurchase() {
        // The flag is a mutable reference captured by the observer, so it keeps its value across
        // every card emission.
        val handled = Ref.BooleanRef()
        (walletViewModel as WalletViewModel).cardLiveData.observeNotNull(
            viewLifecycleOwner,
            com.stripe.android.googlepaylauncher.a_2(handled, 28, this),
        )

        // Either flag triggers a refresh, and the purchase flag is checked first. Neither flag is
        // cleared here, so each later resume refreshes again.
        if (context?.let { TicketlessPrefs.getPreferences(it) }?.getBoolean("RECENT_PURCHASE_MADE", false) == true) {
            (walletViewModel as WalletViewModel).refreshIfIdle()
        } else if (context?.let { TicketlessPrefs.getPreferences(it) }?.getBoolean("RECENT_DOWNLOAD_MADE", false) == true) {
            (walletViewModel as WalletViewModel).refreshIfIdle()
        }

        // Inbox purchases open page 0 and active purchases open page 1. Gift and unknown types
        // leave the page unchanged.
        context?.let { TicketlessPrefs.getPreferences(it) }?.getString("RECENT_PURCHASE_TYPE", null)?.let { type ->
            when (type) {
                "PURCHASE_TYPE_INBOX" -> {
                    val viewPager = binding.viewPager
                    findParentHost()
                    viewPager.setCurrentItem(0, false)
                }
                "PURCHASE_TYPE_ACTIVE" -> {
                    val viewPager = binding.viewPager
                    findParentHost()
                    viewPager.setCurrentItem(1, false)
                }
                "PURCHASE_TYPE_GIFT" -> {}
                else -> {}
            }
            // The type is cleared after any match, so it is acted on once and the check in
            // onResume then attaches the selected-ticket observer.
            context?.let { TicketlessPrefs.setRecentPurchaseType(TicketlessPrefs.getPreferences(it), null) }
        }
    }

    fun trackScreen(visibleToUser: Boolean) {
        // && binds tighter than ||, so the call logs when forced by true, or when a view exists
        // and its lifecycle is at least RESUMED.
        if (visibleToUser || view != null && viewLifecycleOwner.lifecycle.currentState >= Lifecycle.State.RESUMED) {
            val pageView = when {
                // The first matching branch wins, in this order: sign-in, then blocked, then the
                // pager's current page.
                binding.signInView.visibility == View.VISIBLE -> "home_wallet_sign_in"
                binding.signInView.visibility == View.VISIBLE -> "home_wallet_verify_email"
                binding.blockedView.visibility == View.VISIBLE -> "home_wallet_block"
                else -> {
                    // Only pages 0 to 2 map to a name. Any other index gives null and nothing is
                    // logged.
                    val currentItem = binding.viewPager.currentItem
                    findParentHost()
                    when (currentItem) {
                        0 -> "home_wallet_inbox"
                        1 -> "home_wallet_active"
                        2 -> "home_wallet_expired"
                        else -> null
                    }
                }
            }

            if (pageView != null) {
                // The screen name is logged through AppHelpers with the session and host activity.
                AppHelpers.logScreenView(session, requireActivity(), pageView)
            }
        }
    }

    // Host lookup: parent fragment first, then the activity
    fun findParentHost(): WalletHost? =
        parentFragment as? WalletHost
            ?: activity as? WalletHost

    companion object
}
