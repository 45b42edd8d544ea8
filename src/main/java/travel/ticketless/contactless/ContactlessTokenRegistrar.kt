/*
 * Supplies contactless travel token registration as a TravelTokenProvider in two steps. Without a
 * result intent, getRegistrationResult emits a JSON request holding success and failure callback
 * URLs. buildRegistrationIntent then turns the JSON response into an Intent for the registration
 * activity carrying the returned URL. When a result intent comes back, its boolean success extra
 * decides between completing empty and failing.
 */
package travel.ticketless.contactless

import android.content.Context
import android.content.Intent
import co.zenbevo.android.lib.json_utx.DefaultJson
import co.zenbevo.android.lib.travel_tokens.contactless.ContactlessTravelTokenRegistrationActivity
import co.zenbevo.android.lib.travel_tokens.contactless.ContactlessTravelTokenRegistrationRequest
import co.zenbevo.android.lib.travel_tokens.contactless.ContactlessTravelTokenRegistrationResponse
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenType
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.maybe.MaybeEmpty
import io.reactivex.rxjava3.internal.operators.maybe.MaybeError
import travel.tokens.providers.TravelTokenProvider

class ContactlessTokenRegistrar(private val context: Context) : TravelTokenProvider {

    private val successUrl: String
    private val failureUrl: String
    override val tokenType: TravelTokenType

    init {
        // Callback URLs join the scheme constant with the app's package name, then /success or
        // /failure, so they are specific to the installed package.
        val baseUrl = "$SCHEME://${context.packageName}"
        successUrl = "$baseUrl/success"
        failureUrl = "$baseUrl/failure"
        tokenType = TravelTokenType.Contactless
    }

    override fun getRegistrationResult(intent: Intent?): Maybe<*> {
        return if (intent != null) {
            // A missing extra reads as false and is treated as failure.
            if (intent.getBooleanExtra(EXTRA_CONTACTLESS_SUCCESS, false)) {
                // Success completes without a value.
                MaybeEmpty.INSTANCE
            } else {
                MaybeError<Any>(IllegalStateException("Contactless registration failed."))
            }
        } else {
            Maybe.just(
                DefaultJson.encodeToString(
                    ContactlessTravelTokenRegistrationRequest.serializer(),
                    ContactlessTravelTokenRegistrationRequest(successUrl, failureUrl)
                )
            )
        }
    }

    override fun buildRegistrationIntent(response: String): Single<Intent> {
        // Malformed JSON makes decodeFromString throw here, directly from this method, rather than
        // as an error of the returned Single.
        return DefaultJson
            .decodeFromString(ContactlessTravelTokenRegistrationResponse.serializer(), response)
            .let { registrationResponse ->
                Single.just(
                    Intent(context, ContactlessTravelTokenRegistrationActivity::class.java).apply {
                        putExtra(EXTRA_CONTACTLESS_URL, registrationResponse.registrationUrl)
                    },
                )
            }
    }

    companion object {
        private const val SCHEME = "contactless-token-ticketless"
        private const val EXTRA_CONTACTLESS_SUCCESS = "travel.ticketless.contactless_success"
        private const val EXTRA_CONTACTLESS_URL = "travel.ticketless.contactless_url"
    }
}
