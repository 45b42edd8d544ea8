package travel.ticketless.app.usecase.ticketingType

import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType

/** Reads a ticketing type from its [TicketingType.key] ("mobile", "smartcard"), in any case. */
object TicketingTypeParser {
    fun parse(value: String): TicketingType? =
        TicketingType.entries.firstOrNull { it.key.equals(value.trim(), ignoreCase = true) }
}
