package com.stripe.android.link.ui.signup

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapters.OperatorListItemAdapter
import app.config3.ConfigLoader
import app.config3.GoogleAuthConfig
import operatorlist.DataState
import operatorlist.ErrorState
import operatorlist.ListState
import operatorlist.LoadingState
import org.koin.core.module.Module
import travel.ticketless.app.activities.purchase.operatorList.OperatorListFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.info.TicketInfoFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.reservations.TicketReservationsFragment
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import outcome.Outcome

/**
 * A merged case lambda of the app (the build placed it in this package; it is no library class),
 * picked by [kind] with its captured [target]. Case 27 is the Google sign-in module of the
 * module list (app.viewmodel2.AppServiceFactory): [target] is the [ConfigLoader] whose remote
 * settings the sign-in reads; it and its [GoogleAuthConfig] are shared singletons. Case 22 shows the operator
 * list's state on the purchase screen's operators ([target] the OperatorListFragment), case 23 the
 * ticket's info rows ([target] the TicketInfoFragment), case 29 the ticket's reservations ([target] the
 * TicketReservationsFragment).
 */
class c_2(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        27 -> {
            val module = p1 as Module
            val config = target as ConfigLoader
            module.single<ConfigLoader> { config }
            module.single<GoogleAuthConfig> { config.googleAuthConfig }
            Unit
        }
        // A pulled list's child (PullEdgeEffect): the item view of the child's holder.
        21 -> (target as RecyclerView).getChildViewHolder(p1 as View).itemView
        // Rows go to the screen's list adapter; the progress bar shows while loading, the error view on a failure.
        22 -> {
            val fragment = target as OperatorListFragment
            val state = p1 as ListState?
            with(fragment.binding) {
                operatorsProgressBar.visibility = if (state is LoadingState) View.VISIBLE else View.GONE
                if (state is ErrorState) {
                    operatorsErrorView.set(fragment.errorMapper.reportError(state.error, noNetwork = true))
                    operatorsErrorView.visibility = View.VISIBLE
                } else {
                    operatorsErrorView.visibility = View.GONE
                }
            }
            when (state) {
                is LoadingState -> (fragment.listAdapter as OperatorListItemAdapter).submitList(state.data ?: emptyList(), null)
                is DataState -> (fragment.listAdapter as OperatorListItemAdapter).submitList(state.data, null)
            }
            Unit
        }
        // The shown ticket (paired with the sign-in state) goes to the info page's rows; no ticket yet keeps them.
        23 -> {
            val ticket = ((p1 as Pair<*, *>?)?.first as Outcome<*>?)?.dataOrNull() as TicketModel?
            if (ticket != null) (target as TicketInfoFragment).adapter.showTicket(ticket)
            Unit
        }
        // The ticket's reservations (TicketReservationsFragment) go to its list; null (none fetched) empties it.
        29 -> {
            (target as TicketReservationsFragment).adapter.submitList(p1 as List<Any>?)
            Unit
        }
        else -> throw IllegalArgumentException("No case $kind")
    }
}
