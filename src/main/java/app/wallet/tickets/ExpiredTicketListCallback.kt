/*
 * Routes two kinds of callback value for the expired-ticket list, picking the branch from the type
 * given at construction. With type 0 the value is a BasketResult: it is logged at debug level and
 * passed to the fragment as the loading state, then either bound as tickets or turned into an
 * error display. Any other type reads the value as a TicketEvent, navigates to quick buy or to the
 * ticket, and records an analytics event for the tap.
 */
package app.wallet.tickets

import co.zenbevo.android.lib.logging.LogLevel
import app.alerts.ui.ClassUtils
import helpers.openQuickBuy
import app.alerts2.MultiLambda
import app.logging.LogMessage
import app.logging.Logger2
import app.result.BasketResult
import ticketlist.QuickBuyTicket
import ticketlist.SelectedTicket
import ticketlist.TicketEvent
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.expired.ExpiredTicketListFragment
import Wa.LoadStateUtils
import java.util.Date

/**
 * Instances are plain functions, so one class serves both callbacks; the expected value type
 * depends only on type, and a value of the wrong kind fails its cast.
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
                    val element = when {
                        stackTrace.isEmpty() -> null
                        // Takes the frame four calls up as the caller; a trace of three frames
                        // falls back to its last entry, index 2, and an empty trace logs n/a with
                        // line -1.
                        stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                        else -> stackTrace[4]
                    }
                    // Null when the result holds no data, so the message then reads "got null
                    // tickets".
                    val ticketCount = (result.data() as List<*>?)?.size
                    val message = "got $ticketCount tickets in state=${LoadStateUtils.describe(result)}"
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
                // The cast requires the result to be an Outcome before any tickets are read.
                fragment.showLoading(result as BasketResult.Outcome)
                @Suppress("UNCHECKED_CAST")
                val tickets = result.data() as List<WalletContract.TicketItem>?
                if (tickets != null) {
                    fragment.bindTickets(fragment.ticketsViewModelFactory, tickets)
                } else {
                    val error = LoadStateUtils.error(result)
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
                    val screenName = fragment.getScreenName()
                    navigator.openQuickBuy(
                        product = event.product,
                        variantId = event.variantId,
                        source = screenName
                    )
                    fragment.session.track({ MultiLambda(6).invoke(it) }, "wallet_quick_buy_tapped")
                } else {
                    // Every event that is not a quick buy opens the ticket by id, with the flag
                    // true only for a SelectedTicket.
                    fragment.navigator.openTicket(event.ticket.ticketId, event is SelectedTicket)
                    fragment.session.track({ MultiLambda(7).invoke(it) }, "wallet_ticket_tapped")
                }
            }
        }
    }
}
