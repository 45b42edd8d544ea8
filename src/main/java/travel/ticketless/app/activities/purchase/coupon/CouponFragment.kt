/*
 * Lets the customer enter a coupon code and hands it to the coupon coordinator as a CouponApply
 * event, from either the apply button or the keyboard's Go action. Editing the text tells the
 * coordinator to hide any invalid-coupon state. setBusy locks the input, the apply button and the
 * host activity's back handling while a check runs. The code is forced to upper case and capped by
 * a length from client settings. A link in the terms text opens through openUrlService.
 */
package travel.ticketless.app.activities.purchase.coupon

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import app.billing.BaseViewModel
import app.billing.GiftingViewModel
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import extensions.viewClicks
import app.settings.AppSettingsProvider
import coupon.CouponHost
import app.billing.PurchaseErrorMapper
import app.coupon.CouponState as CouponRepository
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import extensions.textChanges
import textevents.editorActions
import tickets.TicketRepository
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.purchase.PurchaseActivity
import travel.ticketless.app.databinding.FragmentCouponBinding
import app.util2.clearFocusAndHideKeyboard
import app.util2.postDeferred
import app.util2.setLinkedText
import app.util2.openUrl

/**
 * This fragment is displayed to allow a customer to enter an apply a coupon code to their order
 */
class CouponFragment(
    internal val errorMapper: PurchaseErrorMapper,
    internal val coordinator: CouponRepository,
    internal val configManager: AppSettingsProvider,
    private val openUrlService: TicketRepository,
) : BaseTicketlessFragment(R.layout.fragment_coupon) {
    internal val binding by fragmentViewBinding(FragmentCouponBinding::bind)

    // The checkout's own view model (its instance is kept under GiftingViewModel), whose basket the coupon prices.
    internal val viewModel: BaseViewModel by activityViewModel<GiftingViewModel>()
    internal val urlLauncher get() = openUrlService

    override fun getScreenName() = "purchase_coupon"

    /**
     * @param busy disable screen while network request to verify coupon is being processed
     */
    fun setBusy(busy: Boolean) {
        // The host is looked up on the parent fragment first, then on the activity, and cast to
        // PurchaseActivity. With no host, only the views change. A CouponHost that is not a
        // PurchaseActivity makes the cast throw.
        with(((parentFragment as? CouponHost) ?: (activity as? CouponHost)) as PurchaseActivity?) {
            if (this != null) {
                // The back callback is on only when not busy.
                backPressedCallback.isEnabled = !busy
                // The action bar menu is rebuilt, so it is shown again after the busy state
                // changes.
                supportActionBar?.invalidateOptionsMenu()
            }
        }
        with(binding) {
            // disableable views
            editTextCoupon.isEnabled = !busy
            applyButton.isEnabled = !busy
        }
    }

    override fun onPause() {
        with(binding) {
            editTextCoupon.clearFocusAndHideKeyboard()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        with(binding) {
            editTextCoupon.postDeferred()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.editTextCoupon.apply {
            // Using += appends these filters to any already set on the field. For example, with a
            // max length of 8, pasting "abcdefghij" leaves "ABCDEFGH".
            filters += listOf<InputFilter>(
                InputFilter.AllCaps(), // force uppercase chars
                InputFilter.LengthFilter(configManager.client.maxLength()),
            )
        }

        // Keyboard actions are mapped to Unit so they merge with button clicks. Only IME_ACTION_GO
        // counts. The text is trimmed, and null text becomes "", so an empty code is still passed
        // to the coordinator.
        disposables += binding.applyButton.viewClicks()
            .mergeWith(
                binding.editTextCoupon.editorActions { it == EditorInfo.IME_ACTION_GO }
                    .map { Unit }
            )
            .subscribeBy(
                onNext = {
                    coordinator.handle(CouponEvent.CouponApply(binding.editTextCoupon.text?.trim()?.toString() ?: ""))
                }
            )

        // Every edit clears an earlier invalid-coupon result.
        disposables += binding.editTextCoupon.textChanges()
            .subscribeBy { coordinator.hideInvalidCoupon() }

        // link to more information about coupons
        binding.termsText.setLinkedText(requireContext().getString(R.string.coupon__more_information),
            linkColorId = R.color.text_secondary,
            onLinkClicked = {
                openUrlService.openUrl(it.orEmpty())
            })
    }

    companion object
}
