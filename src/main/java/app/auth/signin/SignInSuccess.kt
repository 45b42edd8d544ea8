/*
 * Holds the outcome of a successful federated sign-in: the provider, the token, the client id and
 * secret, and grant settings that default to Google federated values. Equality comes from the data
 * class, while hashing and the printed form are written out by hand.
 */
package app.auth.signin

import co.zenbevo.android.lib.auth_api.TokenModel

/**
 * The authentication process with [provider] was successful and produced [token].
 */
data class SignInSuccess(
    val provider: FederatedProvider,
    val token: TokenModel,
    val authFederatedClientId: String,
    val authFederatedClientSecret: String,
    val grantType: String = "federated:google",
    val grantParameter: String = "auth_code",
    val extraFields: Map<String, String> = emptyMap()
) : SignInResult() {
    /**
     * Folds each property in with the usual 31 multiplier, so objects equal under the generated
     * equals get equal hashes; provider hash 1 and token hash 2 give 31 * 1 + 2 = 33 after the
     * first step, and overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = provider.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + grantType.hashCode()
        result = 31 * result + grantParameter.hashCode()
        result = 31 * result + authFederatedClientId.hashCode()
        result = 31 * result + authFederatedClientSecret.hashCode()
        return 31 * result + extraFields.hashCode()
    }

    override fun toString(): String =
        "Success(provider=$provider, token=$token, grantType=$grantType, grantParameter=$grantParameter" +
            ", authFederatedClientId=$authFederatedClientId, authFederatedClientSecret=$authFederatedClientSecret" +
            ", extraFields=$extraFields)"
}
