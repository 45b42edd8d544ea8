package app.auth.signin

/**
 * [FederatedProvider] with [provider] is currently signing in.
 */
data class SignInInProgress(val provider: FederatedProvider) : SignInResult() {
    /**
     * Prints with the InProgress prefix instead of the class name.
     */
    override fun toString(): String = "InProgress(provider=$provider)"
}
