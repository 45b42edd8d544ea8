package common

import app.security2.ClockDriftModel
import app.util2.ClockAndCurveUtils
import co.zenbevo.android.lib.auth_api.TokenModel
import co.zenbevo.android.lib.security.impl.SecurityManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import java.time.Clock
import java.time.ZonedDateTime

/**
 * Rx mapping chosen by kind. Kind 24 (SecurityManager.fetchTime) turns the trusted time into a
 * clock drift reading: the device time now against it, judged by the client's drift threshold and
 * interval (minutes).
 */
class IndexedFunction(private val kind: Int, private val owner: Any) : Function<Any, Any> {
    override fun apply(o: Any): Any = when (kind) {
        24 -> {
            val referenceTime = o as ZonedDateTime
            val client = (owner as SecurityManager).config.client
            ClockDriftModel(
                ClockAndCurveUtils.zonedDateTimeNow(Clock.systemDefaultZone()),
                referenceTime,
                client.getClockDriftThreshold(),
                client.getClockDriftInterval()
            )
        }
        // Kind 12 (AuthRepository.withToken): runs the caller's block with the token and emits once
        // it completes.
        12 -> {
            @Suppress("UNCHECKED_CAST")
            (owner as (TokenModel) -> Completable).invoke(o as TokenModel).toSingleDefault(Unit)
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
