package filters

import app.dispatch4.TicketRepository
import app.util2.ClockAndCurveUtils
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import io.reactivex.rxjava3.functions.Predicate

/**
 * Accepts a stored ticket list (TicketRepository.cachedTicketList) while it is younger than the
 * client's ticketCacheMinutes; with [preserveExpired] an older list is accepted too.
 */
class TicketFilter(@JvmField val owner: TicketRepository, @JvmField val preserveExpired: Boolean) : Predicate<TicketListModel> {
    override fun test(list: TicketListModel): Boolean =
        preserveExpired || list.timestamp.plusMinutes(owner.preferences.client.ticketCacheMinutes)
            .isAfter(ClockAndCurveUtils.zonedDateTimeNow(owner.clock))
}
