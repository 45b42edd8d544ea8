package ticketlist

/** An action on a wallet ticket row. */
typealias TicketEvent = app.tickets3.TicketEvent

/** The ticket row was selected (rather than opened). */
typealias SelectedTicket = app.tickets3.SelectTicketEvent

/** The row's buy-again button was tapped: buy [product] in its variant [variantId] again. */
data class QuickBuyTicket(
    override val ticket: co.zenbevo.android.lib.models_common.tickets.TicketModel,
    val product: co.zenbevo.android.lib.models_common.products.ProductModel,
    val variantId: String
) : app.tickets3.TicketEvent()
