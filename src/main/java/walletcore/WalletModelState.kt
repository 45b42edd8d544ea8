package walletcore

import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType

/**
 * What the wallet may show besides the ticket result: whether tickets can be loaded (a smartcard
 * token is present) and the chosen ticketing type.
 */
open class WalletModelState(
    val canLoadTickets: Boolean,
    val ticketingType: TicketingType,
)
