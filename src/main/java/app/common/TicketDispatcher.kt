package app.common

import app.util2.ClockAndCurveUtils
import co.zenbevo.android.lib.alsalin.impl.signedSessionCode
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.utqr.models.UtQrSessionModel
import io.reactivex.rxjava3.functions.Function
import utqrsession.UtQrSessionRepository

/**
 * Steps of the ticket validation flow (app.tickets2.TicketFlowFunction), picked by [kind]: 12 the barcode text of
 * [arg] (the ticket) under the UtQr session valid now, as the alsalin path's TicketRequestMapper makes it, the time
 * by the clock of [target] (the UtQr session repository).
 */
class TicketDispatcher(private val target: Any?, private val kind: Int, private val arg: Any?) : Function<Any, Any> {
    override fun apply(value: Any): Any = when (kind) {
        12 -> {
            val session = (value as UtQrSessionModel).session
            val now = ClockAndCurveUtils.now((target as UtQrSessionRepository).clock)
            signedSessionCode(arg as TicketModel, session.key, session.version, now.toEpochSecond())
        }
        else -> throw IllegalArgumentException("No case $kind")
    }
}
