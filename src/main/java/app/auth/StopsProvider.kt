package app.auth

import app.auth.signin.FederatedProvider

/**
 * The federated sign-in provider the auth flow uses (the first one registered).
 */
class StopsProvider(val provider: FederatedProvider)
