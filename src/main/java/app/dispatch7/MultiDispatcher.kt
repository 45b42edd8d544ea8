package app.dispatch7

import android.content.Intent
import app.alerts.ui.travelTokenType
import io.reactivex.rxjava3.functions.Function
import travel.tokens.TravelTokenRepository
import travel.tokens.providers.TravelTokenProvider

/**
 * Rx functions of the travel token repository; kind picks the body and what target holds.
 * Kind 5 reloads the token list (target: the repository), kind 6 tags the provider's
 * registration intent with the provider's token type (target: the provider), so the answer
 * that comes back can be given to the same provider.
 */
class MultiDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : Function<Any, Any> {
    override fun apply(value: Any): Any = when (kind) {
        5 -> (target as TravelTokenRepository).loadTokenList()
        6 -> (value as Intent).also { it.travelTokenType = (target as TravelTokenProvider).tokenType }
        else -> throw UnsupportedOperationException("apply in kind $kind")
    }
}
