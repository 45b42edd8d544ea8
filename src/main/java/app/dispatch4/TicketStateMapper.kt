/*
 * Wraps a TicketListModel in a result state. FETCH and REFRESH produce a LoadedState, and CLEAR
 * produces a LoadingState that holds the list.
 */
package app.dispatch4

import app.result.BasketResult.AlertsLoading as LoadedState
import app.result.BasketResult.LoadingState
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import io.reactivex.rxjava3.functions.Function

class TicketStateMapper(@JvmField val kind: Int) : Function<Any, Any> {

    public override fun apply(value: Any): Any {
        when (kind) {
            0 -> return LoadedState(value as TicketListModel)
            1 -> return LoadedState(value as TicketListModel)
            else -> return LoadingState(value as TicketListModel)
        }
    }

    companion object {
        /**
         * These are shared instances, and the refresh scheduler uses FETCH instead of building a
         * new mapper.
         */
        @JvmField val FETCH: TicketStateMapper = TicketStateMapper(0)
        @JvmField val REFRESH: TicketStateMapper = TicketStateMapper(1)
        @JvmField val CLEAR: TicketStateMapper = TicketStateMapper(2)
    }
}
