package ticketlist

import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel

/** An action on a wallet ticket row. */
typealias TicketEvent = app.tickets3.TicketEvent

/** The ticket row was selected (rather than opened). */
typealias SelectedTicket = app.tickets3.SelectTicketEvent

/** The buy-again button of an expired ticket row was tapped: buy [variantId] of [product] again. */
data class QuickBuyTicket(
    override val ticket: TicketModel,
    val product: ProductModel,
    val variantId: String,
) : app.tickets3.TicketEvent()
