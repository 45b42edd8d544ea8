/*
 * Runs the gifting step of a ticket purchase. The user types a recipient email, the address is
 * looked up, and the chosen recipient is handed back to the purchase flow. In onViewCreated, text
 * changes, cancel clicks and confirm or keyboard actions become Rx streams kept in disposables,
 * and the view model's LiveData are observed on the view lifecycle. setLoading locks the inputs
 * and the host's back handling while a lookup runs. setRecipient stores the result in the
 * activity-scoped GiftingViewModel, emits it on giftingSubject and pops the back stack, so the
 * purchase screens receive the value after this fragment is gone.
 */
package travel.ticketless.app.activities.purchase.gifting

import app.transit.stops.SideEffectAction
import android.os.Bundle
import android.view.View
import accountapi.UserInfoModel
import androidx.lifecycle.map
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import app.billing.BaseViewModel
import app.billing.GiftingViewModel
import app.billing.SwitchDelegate
import co.zenbevo.android.lib.analytics.logEvent
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import common.SharedFunctions
import app.settings.AppSettingsProvider
import app.map.SwitchingConsumer
import app.main.handlers.PurchaseNavigation
import app.dispatch2.FunctionObserver
import extensions.dialogManager
import extensions.textChanges
import extensions.viewClicks
import functions.BindingFunction
import app.gifting.GiftingData
import app.giftingflow.GiftingState
import app.gifting.GiftingCallbacks
import gifting.GiftingDialogAction
import gifting.GiftingHost
import app.gifting.RecipientSearch
import app.gifting.SuggestionTextMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import rxviews.EditorActionObservable
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.purchase.PurchaseActivity
import travel.ticketless.app.databinding.FragmentTicketGiftBinding
import app.util2.hideKeyboard
import util.showKeyboard

class GiftingFragment(private val configManager: AppSettingsProvider, private val giftingCoordinator: GiftingState) : BaseTicketlessFragment(R.layout.fragment_ticket_gift) {

    val binding by fragmentViewBinding(FragmentTicketGiftBinding::bind)
    /**
     * The view model is activity-scoped, so it is the same instance the purchase screens use.
     * Every use in this file casts it to GiftingViewModel, so the Koin binding must provide that
     * type or the cast throws.
     */
    val viewModel: BaseViewModel by activityViewModel<GiftingViewModel>()

    override fun getScreenName() = "purchase_gifting"
    var recipientName: String? = null


    /**
     * Turns off only the end icon and the confirm button. setLoading(true) calls this, and
     * setLoading(false) turns the same two properties back on.
     */
    fun disableInputControls() {
        with(binding) {
            emailInputLayout.isEndIconVisible = false
            confirmButton.isEnabled = false
        }
    }

    /**
     * The host is looked up on the parent fragment first, then on the activity. When one is found,
     * it is cast to PurchaseActivity and back handling is disabled while loading, so the screen
     * cannot be left mid-lookup. The options menu is invalidated so the action bar redraws with
     * the new state. Cancel and the input layout follow loading in both branches.
     */
    fun setLoading(loading: Boolean) {
        val host = parentFragment as? GiftingHost ?: activity as? GiftingHost
        if (host != null) {
            val purchaseActivity = host as PurchaseActivity
            purchaseActivity.backPressedCallback.isEnabled = !loading
            purchaseActivity.supportActionBar?.invalidateOptionsMenu()
        }
        when (loading) {
            true -> disableInputControls()
            false -> {
                binding.emailInputLayout.isEndIconVisible = true
                binding.confirmButton.isEnabled = true
            }
        }
        binding.cancel.isEnabled = !loading
        binding.emailInputLayout.isEnabled = !loading
    }

    /**
     * A null email means the recipient was removed. It logs checkout_giftee_removed, clears
     * selectedRecipient and emits GiftingData(null). For a non-null email, the Completable's
     * disposable goes into the view model's compositeDisposable, so it is tied to the view model
     * rather than to this view.
     */
    fun setRecipient(email: String?) {
        val eventName = when (email != null) {
            true -> "checkout_giftee_added"
            false -> "checkout_giftee_removed"
        }
        session.logEvent(eventName)
        // Re-enables the controls that the lookup leading here had disabled.
        setLoading(false)
        val giftingViewModel = viewModel as GiftingViewModel
        giftingViewModel.selectedRecipient = email
        if (email != null) {
            Completable.fromAction(SideEffectAction(email, 2, giftingViewModel)).subscribe()
                .addTo(giftingViewModel.compositeDisposable)
        }
        // Runs before the back-stack pop below, so subscribers already hold the new recipient when
        // the purchase screen shows again.
        giftingViewModel.giftingSubject.onNext(GiftingData(email))
        // leave the gifting screens and return to the purchase flow
        (giftingCoordinator as PurchaseNavigation).activity
            .findNavController(2131362749)
            .popBackStack(2131362063, false)
    }

    override fun onPause() {
        hideKeyboard(binding.emailEditText)
        super.onPause()
    }

    /**
     * The keyboard opens on resume only while cancel is hidden. onPause hides the keyboard again,
     * so it does not stay open over the next screen.
     */
    override fun onResume() {
        super.onResume()
        if (!binding.cancel.isVisible) {
            binding.emailEditText.showKeyboard()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // dialog responses handled here, keyed by dialog tag and then by the pressed button
        val dialogHandlers = mapOf(
            "dialog:cancel_gifting" to mapOf(DialogResponse.Button1 to GiftingDialogAction(this, 1)),
            "dialog:verify_recipient" to mapOf(
                DialogResponse.Button1 to GiftingDialogAction(this, 2),
                DialogResponse.Cancel to GiftingDialogAction(this, 0)
            )
        )
        // The handlers are bound to viewLifecycleOwner, so they go away with the view. A response
        // with no entry, such as Cancel on dialog:cancel_gifting, triggers nothing here.
        dialogManager().registerActions(viewLifecycleOwner, dialogHandlers)

        // The end icon starts hidden. setLoading(false) is what shows it.
        binding.emailInputLayout.isEndIconVisible = false

        with(viewModel as GiftingViewModel) {

            // The signed-in user's own address, which the form refuses as a recipient.
            accountEvents.map { (it as UserInfoModel).email }.observe(viewLifecycleOwner, FunctionObserver(16, GiftingCallbacks(this@GiftingFragment, 3)))

            recipientsState.observe(viewLifecycleOwner, FunctionObserver(16, GiftingCallbacks(this@GiftingFragment, 4)))

            savedRecipients.observe(viewLifecycleOwner, FunctionObserver(16, GiftingCallbacks(this@GiftingFragment, 5)))
        }



        with(binding) {

            // Text passes the SuggestionTextMapper filter and map before switchMapSingle. A newer
            // text disposes the pending Single, so only the result for the latest input reaches
            // the subscriber.
            emailEditText.textChanges()
                    .filter(SuggestionTextMapper.INSTANCE)
                    .map(SuggestionTextMapper.SECOND_INSTANCE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .switchMapSingle(SwitchDelegate(11, this@GiftingFragment) as Function<CharSequence, SingleSource<String>>)
                    .subscribeBy(onNext = GiftingCallbacks(this@GiftingFragment, 0))
                    .addTo(disposables)

            // throttleFirst passes the first click and drops the others inside the window. For
            // example, with 500 ms, taps at 0, 200 and 600 ms give two events, at 0 and 600.
            // Results are moved back to the main thread before the subscriber touches views.
            disposables.add(
                    cancel.viewClicks()
                            .throttleFirst(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(onNext = GiftingCallbacks(this@GiftingFragment, 1))
            )

            // the keyboard action and the confirm button both start the recipient lookup
            disposables.add(
                    Observable.merge(EditorActionObservable(emailEditText, SharedFunctions(8)), confirmButton.viewClicks())
                            .throttleFirst(configManager.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(BindingFunction(8, this))
                            .filter(RecipientSearch(this@GiftingFragment))
                            .doOnNext(SwitchingConsumer(this, 9, this@GiftingFragment))
                            .switchMapSingle(RecipientSearch(this@GiftingFragment))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(onNext = GiftingCallbacks(this@GiftingFragment, 2))
            )
        }
    }

    companion object


}
