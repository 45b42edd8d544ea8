package navigation

import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.tickets_api.model.payloads.ItsoProduct

/** Opens the app's screens; the ticket adapters and notifications hold one and pass it on. */
interface Navigator {
    /**
     * Whether the smart card [ticket] is among [syncedProducts], the products last synced to its card
     * (the list app.tickets.state.ProductListType reads from the user store; empty when none is stored).
     */
    fun isSynced(ticket: TicketModel, syncedProducts: List<ItsoProduct>): Boolean
}
