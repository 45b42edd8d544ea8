/*
 * Event carrying an outside provider whose sign-in the screen should start.
 */
package app.auth2

import app.auth.signin.FederatedProvider

data class ActivateProvider(val provider: FederatedProvider) : TextStyling()
