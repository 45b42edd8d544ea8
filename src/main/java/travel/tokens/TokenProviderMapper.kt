/*
 * Maps registration values for one provider. Kind 0 turns a String into that provider's
 * registration intent, and other kinds stamp the provider's token type onto an Intent, which is
 * the field resolveIntent uses to pick a provider.
 */
package travel.tokens

import android.content.Intent
import app.alerts.ui.travelTokenType
import io.reactivex.rxjava3.functions.Function
import travel.tokens.providers.TravelTokenProvider

class TokenProviderMapper(
    private val provider: TravelTokenProvider,
    private val kind: Int,
) : Function<Any, Any> {

    override fun apply(p0: Any): Any {
        when (kind) {
            0 -> {
                return (provider as TravelTokenProvider).buildRegistrationIntent(p0 as String)
            }
            else -> {
                val intent = p0 as Intent
                intent.travelTokenType = (provider as TravelTokenProvider).tokenType
                return intent
            }
        }
    }
}
