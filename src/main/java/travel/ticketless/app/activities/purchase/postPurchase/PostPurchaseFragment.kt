/*
 * Shows the screen after a finished purchase and routes its buttons. When the view is created, the
 * activity-scoped checkout view model's loading flag turns the wallet, help and close buttons on
 * or off, and taps on them go to the coordinator. The checkout state and three more buttons all
 * feed PostPurchaseActionHandler, which tells them apart by a kind number. The header image is
 * padded so it sits below the system bars.
 */
package travel.ticketless.app.activities.purchase.postPurchase

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.billing.BaseViewModel
import app.billing.GiftingViewModel
import app.postpurchase.PostPurchaseActionHandler
import app.search.state.DelegatingObserver
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import app.settings.AppSettingsProvider
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.Clock
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.postpurchase.PostPurchaseState as PostPurchaseRepository
import app.util2.throttleFirstClicks
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentPostPurchaseBinding

class PostPurchaseFragment(
    val configManager: AppSettingsProvider,
    val coordinator: PostPurchaseRepository,
    val sharedPreferences: SharedPreferences,
    val clock: Clock
) : BaseTicketlessFragment(R.layout.fragment_post_purchase) {

    override fun getScreenName() = "purchase_post"
    // The checkout's own view model (its instance is kept under GiftingViewModel), whose checkout this screen shows.
    private val viewModel: BaseViewModel by activityViewModel<GiftingViewModel>()
    internal val binding: FragmentPostPurchaseBinding by fragmentViewBinding(FragmentPostPurchaseBinding::bind)
    internal val analytics get() = session
    /**
     * Another name for the same coordinator that the buttons' taps are sent to.
     */
    internal val navigation get() = coordinator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner ties the subscription to the view, so button updates
        // stop once the view is destroyed.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer(::handleEvent))
        // Each subscription is added to disposables so it can be released along with the
        // fragment's other subscriptions.
        binding.walletButton.throttleFirstClicks(configManager).subscribeBy(onNext = { coordinator.openWallet() })
            .addTo(disposables)
        binding.helpButton.throttleFirstClicks(configManager).subscribeBy(onNext = { coordinator.openHelp() })
            .addTo(disposables)
        binding.closeButton.throttleFirstClicks(configManager).subscribeBy(onNext = { coordinator.close() })
            .addTo(disposables)
        // The checkout's result fills the screen (the handler's last kind); the notifications, Done and secondary
        // buttons are its kinds 0, 1 and 2.
        (viewModel as GiftingViewModel).checkoutState.observe(viewLifecycleOwner, DelegatingObserver(1, PostPurchaseActionHandler(this, 3)))
        // The list order sets each button's kind, so reordering the list changes which action each
        // button triggers.
        listOf(binding.vTurnOnNotifications, binding.btnPostPurchaseFinished, binding.btnPostPurchaseSecondary).forEachIndexed { kind, button ->
            button.throttleFirstClicks(configManager).subscribeBy(onNext = PostPurchaseActionHandler(this, kind)).addTo(disposables)
        }
        // The top padding equals the system bars' top inset, for example 24, so the image is not
        // drawn under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.imageView) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = systemBars.top)
            // The insets are returned unchanged, so other views still receive them.
            insets
        }
    }

    /** The buttons take no taps while the purchase is still loading. */
    private fun handleEvent(loading: Boolean) {
        binding.walletButton.isEnabled = !loading
        binding.helpButton.isEnabled = !loading
        binding.closeButton.isEnabled = !loading
    }
}
