package app.auth.signin

import com.google.android.gms.common.api.ApiException

/**
 * [FederatedProvider] with [provider] encountered an error during the sign in action.
 */
data class SignInError(
    val provider: FederatedProvider,
    val error: ApiException?
) : SignInResult() {
    /**
     * error may be null, which prints as "error=null".
     */
    override fun toString(): String = "Error(provider=$provider, error=$error)"
}
