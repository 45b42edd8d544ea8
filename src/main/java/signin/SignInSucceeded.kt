package signin

import app.auth.signin.SignInSuccess
import app.auth2.TextStyling

/** The sign-in screen's event for a federated sign-in that succeeded with [result]. */
data class SignInSucceeded(val result: SignInSuccess) : TextStyling()
