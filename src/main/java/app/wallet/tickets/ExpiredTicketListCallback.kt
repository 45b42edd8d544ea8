package app.wallet.tickets

import co.zenbevo.android.lib.logging.LogLevel
import app.alerts.ui.ClassUtils
import helpers.openQuickBuy
import app.alerts2.MultiLambda
import app.logging.LogMessage
import app.logging.Logger2
import resource.BasketResult
import ticketlist.QuickBuyTicket
import ticketlist.SelectedTicket
import ticketlist.TicketEvent
import analytics.AnalyticsTracker
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.expired.ExpiredTicketListFragment
import app.util2.ResultUtils
import java.util.Date

/**
 * Serves two streams selected by type: 0 expects a BasketResult, any other type expects a
 * TicketEvent. A value of the wrong kind throws ClassCastException at the cast.
 */
class ExpiredTicketListCallback(
    val fragment: ExpiredTicketListFragment,
    val type: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val result = value as BasketResult<*>
                val loggerClass = ClassUtils.classOf(fragment)
                val level = LogLevel.DEBUG
                // Debug log that records the calling method and line
                if (Logger2.isEnabled(level)) {
                    val stackTrace = Throwable().stackTrace
                    // Frame 4 is taken as the caller. A shorter trace falls back to its last
                    // frame, and an empty one logs "n/a" and -1.
                    val element = when {
                        stackTrace.isEmpty() -> null
                        stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                        else -> stackTrace[4]
                    }
                    // Null when the result carries no data, so the message then reads "got null
                    // tickets".
                    val ticketCount = (result.data() as List<*>?)?.size
                    val message = "got $ticketCount tickets in state=${ResultUtils.stateName(result)}"
                    Logger2.log(
                        LogMessage(
                            message,
                            level,
                            Date(),
                            Thread.currentThread().id,
                            Thread.currentThread().name,
                            null,
                            null,
                            loggerClass,
                            element?.methodName ?: "n/a",
                            element?.lineNumber ?: -1
                        )
                    )
                }
                // Loading state is updated for every result, before deciding between tickets and
                // error.
                fragment.showLoading(result)
                val tickets = result.data() as List<*>?
                if (tickets != null) {
                    fragment.bindTickets(fragment.ticketsViewModelFactory, tickets)
                } else {
                    val error = ResultUtils.mapThrowable(result)
                    if (error != null) {
                        fragment.showError(error)
                    } else {
                        fragment.hideError()
                    }
                }
            }
            else -> {
                val event = value as TicketEvent
                if (event is QuickBuyTicket) {
                    val navigator = fragment.navigator
                    val screenName = (fragment.viewModel() as WalletViewModel).screenName()
                    navigator.openQuickBuy(
                        product = event.product,
                        variantId = event.variantId,
                        source = screenName
                    )
                    (fragment.analytics() as AnalyticsTracker).track(MultiLambda(6), "wallet_quick_buy_tapped")
                } else {
                    (fragment.viewModel() as WalletViewModel).openTicket(event.ticket().id, event is SelectedTicket)
                    (fragment.analytics() as AnalyticsTracker).track(MultiLambda(7), "wallet_ticket_tapped")
                }
            }
        }
    }
}
