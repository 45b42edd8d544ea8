/*
 * Passes sign-in straight to the navigator's own onSignIn handler and does nothing else.
 */
package travel.ticketless.app.activities.main.account.composable

import app.main.handlers.MainNavigator

internal fun MainNavigator.SignInAction() {
    onSignIn()
}
