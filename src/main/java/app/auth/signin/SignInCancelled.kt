package app.auth.signin

/**
 * [FederatedProvider] with [provider] cancelled the sign in action.
 */
data class SignInCancelled(val provider: FederatedProvider) : SignInResult() {
    /**
     * The short form names only the provider, like the other results.
     */
    override fun toString(): String = "Cancelled(provider=$provider)"
}
