/*
 * Helpers on the session repository that decide whether a load result should lead to session
 * selection, and that pick the session valid at the clock's current time.
 */
package app.sessions

import app.config2.ClientConfigSource
import app.settings.isUtQrEnabled
import loading.LoadResult
import app.result.Outcome
import app.util2.zonedDateTimeNow
import co.zenbevo.android.lib.utqr.UtQrException
import co.zenbevo.android.lib.utqr.models.UtQrSessionListModel
import co.zenbevo.android.lib.utqr.models.UtQrSessionModel
import utqrsession.UtQrSessionRepository as SessionCoordinator

/**
 * True only when the result has data and UT QR is enabled in client config.
 */
internal fun SessionCoordinator.matchesValidSessionRequest(result: LoadResult<*>) = result.hasData() && (settings as ClientConfigSource).client.isUtQrEnabled

/**
 * @throws UtQrException if no session list is available
 * @throws IllegalStateException when no session is valid at the current time
 */
internal fun SessionCoordinator.selectValidSession(outcome: Outcome<UtQrSessionListModel>): UtQrSessionModel {
    val sessions = outcome.value?.sessions ?: throw UtQrException()
    val time = clock.zonedDateTimeNow()
    // validFrom is inclusive and validTo exclusive, so a session from 10:00 to 11:00 matches at
    // 10:00 but not at 11:00, and when sessions overlap the earliest listed one wins.
    return sessions.firstOrNull {
        it.validFrom <= time && it.validTo > time
    } ?: error("no valid session found")
}
