package co.zenbevo.android.lib.alsalin.impl

import android.util.Base64
import app.util2.ClockAndCurveUtils
import co.zenbevo.android.lib.alsalin.models.AlsalinSessionModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import io.reactivex.rxjava3.functions.Function
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The barcode text of [ticket] under the alsalin session valid now (app.tickets2.TicketFlowFunction; app.events.Dispatcher
 * 14 draws it, again on each 10 s tick): see [signedSessionCode], the time by the manager's clock.
 */
class TicketRequestMapper(private val manager: AlsalinManager, private val ticket: TicketModel) :
    Function<AlsalinSessionModel, String> {
    override fun apply(model: AlsalinSessionModel): String = signedSessionCode(
        ticket, model.session.key, model.session.version, ClockAndCurveUtils.now(manager.clock).toEpochSecond(),
    )
}

/**
 * A session barcode's text: "ticketId:version:epochSecond:signature", the signature the HMAC-SHA256 of the text before
 * it, keyed with the session key (Base64, one line), so a code is bound to its ticket, its session and its time.
 */
fun signedSessionCode(ticket: TicketModel, key: String, version: Int, epochSecond: Long): String {
    val content = "${ticket.ticketId}:$version:$epochSecond"
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256"))
    return "$content:" + Base64.encodeToString(mac.doFinal(content.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
}
