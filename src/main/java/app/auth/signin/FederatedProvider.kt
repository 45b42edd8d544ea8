package app.auth.signin

/**
 * A third-party identity provider (such as Google) the user can sign in with.
 */
interface FederatedProvider
