package ticketrules

import co.zenbevo.android.lib.models_common.activation.ActivationStatus
import co.zenbevo.android.lib.models_common.duration.DurationModel
import co.zenbevo.android.lib.models_common.duration.DurationUnit
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import java.time.Clock
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/** Which part of the wallet a ticket belongs to. */
object TicketRules {

    /**
     * Past its use: the absolute expiry if the ticket has one; else an unactivated ticket whose
     * activation window after purchase has ended; else its start plus its duration (the rule of
     * TicketModel.isExpired in app/ticket/display/TicketStatus.kt). Without a clock the system
     * clock is used.
     */
    fun isExpired(ticket: TicketModel, clock: Clock?): Boolean {
        val now = ZonedDateTime.now(clock ?: Clock.systemDefaultZone())
        ticket.expiry?.let { return it.isBefore(now) }
        val activationExpiry = ticket.activationExpiryDuration
        if (ticket.activationStatus == ActivationStatus.Unactivated && activationExpiry != null &&
            ticket.purchaseTimestamp.plus(activationExpiry.value.toLong(), activationExpiry.chronoUnit()).isBefore(now)
        ) {
            return true
        }
        val start = ticket.startTime ?: return false
        val duration = ticket.duration ?: return false
        return start.plus(duration.value.toLong(), duration.chronoUnit()).isBefore(now)
    }

    /** Bought for a later start: its start time is still ahead. */
    fun isUpcoming(ticket: TicketModel): Boolean =
        ticket.startTime?.isAfter(ZonedDateTime.now(ticket.timezone)) == true

    /** No longer usable although not expired: the ticket was cancelled. */
    fun isUsed(ticket: TicketModel): Boolean = ticket.activationStatus == ActivationStatus.Cancelled

    /** Still usable as far as its status goes: not cancelled (the opposite of [isUsed]). */
    fun isValid(ticket: TicketModel): Boolean = !isUsed(ticket)

    private fun DurationModel.chronoUnit(): ChronoUnit = when (unit) {
        DurationUnit.Seconds -> ChronoUnit.SECONDS
        DurationUnit.Minutes -> ChronoUnit.MINUTES
        DurationUnit.Hours -> ChronoUnit.HOURS
        DurationUnit.Days -> ChronoUnit.DAYS
        DurationUnit.Weeks -> ChronoUnit.WEEKS
        DurationUnit.Months -> ChronoUnit.MONTHS
        DurationUnit.Years -> ChronoUnit.YEARS
    }
}
