package app.main

import app.alerts.InboxTransform
import androidx.lifecycle.Observer
import co.zenbevo.android.lib.lifecycle_utx.lifecycle.doOnResume
import com.stripe.android.paymentsheet.paymentdatacollection.ach.e_2
import app.alerts.ui.ContextChecks
import app.result.BasketResult
import screens.DialogContent
import app.nav.destinations.ScreenConfig
import security.SecurityViewModel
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

    /**
     * Reacts only to the first AlertsLoading outcome with non-null alerts. Earlier outcomes return
     * without unregistering, so the observer keeps waiting.
     */
    override fun onChanged(value: BasketResult.Outcome) {
        when (kind) {
            0 -> {
                if (value !is BasketResult.AlertsLoading) return
                val alerts = value.alerts ?: return
                val activity = target as MainActivity
                (activity.walletViewModel.value as WalletViewModel).selectedTicketLiveData.removeObserver(this)
                val inboxView = activity.binding5.bottomNavigation
                if (inboxView.selectedItemId == R.id.navigation_inbox) return // already on inbox
                val securityViewModel = activity.securityViewModel.value as SecurityViewModel
                // The dialog is offered only while the tamper state is exactly TamperStateUnknown.
                if (securityViewModel.tamperState != TamperStateUnknown) return
                ContextChecks.showDialog(
                    activity.pendingActionHandler.value,
                    ScreenConfig(
                        DialogContent(21),
                        InboxTransform(15, alerts),
                        DialogContent(22),
                        DialogContent(23),
                    ),
                    MainActivityBinaryAction(activity, 1),
                )
            }
            else -> {
                if (value !is BasketResult.AlertsLoading) return
                val alerts = value.alerts ?: return
                val fragment = target as WalletFragment
                (fragment.viewModel as WalletViewModel).selectedTicketLiveData.removeObserver(this)
                // Deferred until the fragment's view lifecycle resumes, not shown immediately.
                fragment.viewLifecycleOwner.lifecycle.doOnResume(e_2(fragment, 14, alerts))
            }
        }
    }
}
