package ticketrules

import app.ticket.display.isExpired
import co.zenbevo.android.lib.models_common.activation.ActivationStatus
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import java.time.Clock
import java.time.ZonedDateTime

/** Which part of the wallet a ticket belongs to. */
object TicketRules {

    /** Past its expiry (see TicketModel.isExpired); without a clock the system clock is used. */
    fun isExpired(ticket: TicketModel, clock: Clock?): Boolean =
        ticket.isExpired(clock ?: Clock.systemDefaultZone())

    /** Bought for a later start: its start time is still ahead. */
    fun isUpcoming(ticket: TicketModel): Boolean =
        ticket.startTime?.isAfter(ZonedDateTime.now(ticket.timezone)) == true

    /** No longer usable although not expired: the ticket was cancelled. */
    fun isUsed(ticket: TicketModel): Boolean = ticket.activationStatus == ActivationStatus.Cancelled
}
