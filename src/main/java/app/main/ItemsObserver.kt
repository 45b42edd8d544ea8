/*
 * Observer that acts on the first basket outcome carrying alert data and then unregisters itself
 * from the wallet view model's selectedTicketLiveData. In the activity kind it may show an
 * onboarding screen built from those alerts. In the fragment kind it hands the alerts to
 * doOnResume on the fragment's view lifecycle.
 */
package app.main

import app.alerts.InboxTransform
import androidx.lifecycle.Observer
import co.zenbevo.android.lib.lifecycle_utx.lifecycle.doOnResume
import com.stripe.android.paymentsheet.paymentdatacollection.ach.e_2
import app.result.BasketResult
import app.nav.destinations.OnboardingLabelProvider
import app.nav.destinations.ScreenConfig
import app.security2.TamperStateUnknown
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel

// Kind 0 expects a MainActivity as target, any other kind a WalletFragment.
class ItemsObserver(
    private val kind: Int,
    private val target: Any,
) : Observer<BasketResult.Outcome> {

    override fun onChanged(value: BasketResult.Outcome) {
        when (kind) {
            0 -> {
                // Other outcome types and a null data list are ignored, and the observer stays
                // registered.
                if (value !is BasketResult.AlertsLoading<*>) return
                val alerts = value.data as List<*>? ?: return
                val activity = target as MainActivity
                // Unregistering comes before the checks below. If the tickets item is selected or
                // the tamper state is not exactly TamperStateUnknown, this observer skips the
                // onboarding rather than retrying it on a later value.
                activity.walletViewModel.selectedTicketLiveData.removeObserver(this as Observer<Any>)
                val inboxView = activity.binding.bottomNavigation
                if (inboxView.selectedItemId == R.id.nav_item_tickets) return // already on inbox
                // A null tamper state also returns here, because null differs from
                // TamperStateUnknown.
                if (activity.tamperViewModel.tamperState.value?.state != TamperStateUnknown) return
                activity.onboardingManager.showIfNeeded(
                    ScreenConfig(
                        OnboardingLabelProvider(21),
                        InboxTransform(15, alerts),
                        OnboardingLabelProvider(22),
                        OnboardingLabelProvider(23),
                        0,
                    ),
                    true,
                    MainActivityBinaryAction(activity, 1) as (Any?, Any?) -> Unit,
                )
            }
            else -> {
                // Same filtering as kind 0; here the observer unregisters from the fragment's own
                // wallet view model.
                if (value !is BasketResult.AlertsLoading<*>) return
                val alerts = value.data as List<*>? ?: return
                val fragment = target as WalletFragment
                (fragment.walletViewModel as WalletViewModel).selectedTicketLiveData.removeObserver(this as Observer<Any>)
                fragment.viewLifecycleOwner.lifecycle.doOnResume(e_2(fragment, 14, alerts))
            }
        }
    }
}
