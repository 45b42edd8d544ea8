/*
 * Routes values from the inbox fragment's streams. Ticket events become view-model calls,
 * analytics or new activities, and list states become debug logging, list binding and loading or
 * error display. Both paths rely on the fragment's view model, navigator, session and ticket
 * factory being in place when a value arrives. The handler keeps no state of its own between
 * calls.
 */
package ticketlist.adapters

import app.result.BasketResult
import app.main.handlers.ActivityLauncher
import app.main.handlers.MainNavigator
import app.logging.LogMessage as LogEntry
import logger.Logger
import Wa.LoadStateUtils
import Xa.LoggerClasses
import android.content.Intent
import co.zenbevo.android.lib.analytics.AnalyticsModules
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import app.tickets3.GiftTicketEvent
import app.tickets3.ReserveTicketEvent
import app.tickets3.SelectTicketEvent
import app.tickets3.ShowTicketDetailsEvent
import app.tickets3.TicketEvent
import travel.ticketless.app.activities.gift.GiftTicketActivity
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.inbox.InboxTicketListFragment
import travel.ticketless.app.activities.reserve.ReserveActivity
import app.alerts2.MultiLambda
import java.util.ArrayList
import java.util.Date
import kotlin.Unit

/**
 * Handles ticket events (kind 0) and ticket list state updates (any other kind) for the inbox fragment.
 */
class TicketListEventHandler(val fragment: InboxTicketListFragment, val kind: Int) : (Any?) -> Unit {

    /**
     * kind 0 expects a TicketEvent and any other kind expects a Resource. The casts below throw on
     * any other input, including null. The return value is always Unit.
     */
    override fun invoke(event: Any?): Unit {
        when (kind) {
            // SelectTicketEvent toggles selection by id, and anything not matched below goes to
            // loadTicket, whose flag is true only for ShowTicketDetailsEvent.
            0 -> when (val ticketEvent = event as TicketEvent) {
                is SelectTicketEvent -> (fragment.viewModel as WalletViewModel)
                    .toggleTicketSelection(ticketEvent.ticket.ticketId)

                is ReserveTicketEvent -> {
                    // The reserve screen is opened with only the navigator's activity and the
                    // slide transitions; no ticket id is passed.
                    val navigator = fragment.navigator as MainNavigator
                    ActivityLauncher.startActivityWithTransition(
                        navigator.activity,
                        ReserveActivity::class,
                        ActivityTransition.SlideUp,
                        ActivityTransition.SlideDown
                    )
                }

                is GiftTicketEvent -> {
                    AnalyticsModules.logEvent(fragment.session, "inbox_gift_opened")
                    val navigator = fragment.navigator as MainNavigator
                    val ticketIds = listOf(ticketEvent.ticket.ticketId)
                    val activity = navigator.activity
                    val enterTransition = ActivityTransition.SlideUp
                    val exitTransition = ActivityTransition.SlideDown
                    // The gift screen gets a one-element id list and the exit transition as
                    // extras, and the enter transition is applied to the current activity right
                    // after startActivity.
                    val intent = Intent(activity, GiftTicketActivity::class.java)
                    intent.putExtra("EXIT_TRANSITION_EXTRA", exitTransition)
                    intent.putStringArrayListExtra("GIFT_TICKET_IDS", ArrayList(ticketIds))
                    activity.startActivity(intent)
                    enterTransition.applyTransition(activity)
                }

                else -> {
                    // The wallet fetches the ticket and opens it, or first offers to activate it.
                    (fragment.viewModel as WalletViewModel).loadTicket(
                        ticketEvent.ticket.ticketId,
                        ticketEvent is ShowTicketDetailsEvent
                    )
                    fragment.session.track({ MultiLambda(13).invoke(it) }, "wallet_ticket_tapped")
                }
            }

            else -> {
                // The value is cast to BasketResult, which throws for any other type, and its data
                // is read below as a nullable list of ticket items.
                val state = event as BasketResult<*>
                val ownerClass = LoggerClasses.of(fragment)
                val level = LogLevel.DEBUG
                // The stack walk and the message are built only when debug logging is on, so
                // nothing is spent on them otherwise.
                if (Logger.isEnabled(level)) {
                    val stackTrace = Throwable().stackTrace
                    // Frame 4 is reported as the caller when it exists. A shorter stack uses its
                    // last frame, so 3 frames give index 2, and an empty stack logs method n/a and
                    // line -1.
                    val element = when {
                        stackTrace.isEmpty() -> null
                        stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                        else -> stackTrace[4]
                    }
                    // This is null when the state has no data, so the message then reads "got null
                    // tickets".
                    val count = (state.data as List<*>?)?.size
                    val message = "got $count tickets in state=${LoadStateUtils.describe(state)}"
                    Logger.log(
                        LogEntry(
                            message,
                            level,
                            Date(),
                            Thread.currentThread().id,
                            Thread.currentThread().name,
                            null,
                            null,
                            ownerClass,
                            element?.methodName ?: "n/a",
                            element?.lineNumber ?: -1
                        )
                    )
                }

                // The loading display is updated for every state, before the list or the error is
                // applied.
                fragment.showLoading(state as BasketResult.Outcome)

                @Suppress("UNCHECKED_CAST")
                val list = state.data as List<WalletContract.TicketItem>?
                if (list != null) {
                    // Data takes precedence: the error check below runs only when data is null, so
                    // a state carrying both data and an error shows the list.
                    fragment.bindTickets(fragment.ticketsViewModelFactory, list)

                    // Pending items are dispatched only for the AlertsLoading state, and only
                    // after the list is bound.
                    if (state is BasketResult.AlertsLoading) {
                        fragment.dispatchPending(list)
                    }
                } else {
                    // With no data, an error taken from the state is shown; otherwise any earlier
                    // error is hidden.
                    val e = LoadStateUtils.error(state)
                    if (e != null) {
                        fragment.showError(e)
                    } else {
                        fragment.hideError()
                    }
                }
            }
        }

        return Unit
    }
}
