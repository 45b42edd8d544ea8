package app.sessions

import app.result.BasketResult
import app.util2.ClockAndCurveUtils
import co.zenbevo.android.lib.utqr.UtQrException
import co.zenbevo.android.lib.utqr.models.UtQrSessionListModel
import co.zenbevo.android.lib.utqr.models.UtQrSessionModel
import io.reactivex.rxjava3.functions.Function
import utqrsession.UtQrSessionRepository

/**
 * The UtQr session valid now by the repository's clock (app.tickets2.TicketFlowFunction's UtQr barcode path), as
 * selectValidSession picks it: validFrom inclusive, validTo exclusive, the first in list order.
 * @throws UtQrException when the result holds no session list
 * @throws IllegalStateException when no session is valid now
 */
class UtQrSessionSelector(private val repository: UtQrSessionRepository) : Function<BasketResult<*>, UtQrSessionModel> {
    override fun apply(result: BasketResult<*>): UtQrSessionModel {
        val sessions = (result.value as UtQrSessionListModel?)?.sessions ?: throw UtQrException()
        val time = ClockAndCurveUtils.now(repository.clock)
        return sessions.firstOrNull { it.validFrom <= time && it.validTo > time } ?: error("no valid session found")
    }
}
