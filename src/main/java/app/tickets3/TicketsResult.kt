package app.tickets3

import results.Outcome
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType
import walletcore.WalletModelState

/**
 * One ticket state of the repository as the wallet maps it into rows (WalletFunction case 0), with the wallet's
 * state beside it; [correctedName] is the smartcard number whose tickets a smartcard wallet shows.
 */
class TicketsResult(val outcome: Outcome<Any>, canLoadTickets: Boolean, ticketingType: TicketingType, val correctedName: String?) :
    WalletModelState(canLoadTickets, ticketingType)
