package travel.tokens.providers

import android.content.Intent
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenType
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * Registers travel tokens of one type with their issuer. getRegistrationResult(null) gives the
 * registration request to send; getRegistrationResult(intent) reads the issuer's answer from the
 * returning intent. buildRegistrationIntent turns the server's response into the intent that opens
 * the issuer's registration screen.
 */
interface TravelTokenProvider {
    val tokenType: TravelTokenType

    fun getRegistrationResult(intent: Intent?): Maybe<*>

    fun buildRegistrationIntent(response: String): Single<Intent>
}
