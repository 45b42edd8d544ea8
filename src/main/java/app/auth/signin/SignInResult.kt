package app.auth.signin

/**
 * Outcome of a federated sign-in: in progress, cancelled, failed or succeeded.
 */
sealed class SignInResult
