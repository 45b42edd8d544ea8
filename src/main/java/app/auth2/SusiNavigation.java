/*
 * Navigation contract for moving to login or registration, exposing the NavController, and
 * finishing with a verification flag.
 */
package app.auth2;

import androidx.navigation.NavController;

public interface SusiNavigation {
    void navigateToLogin();
    void navigateToRegistration();
    NavController getNavController();
    void finishWithResult(boolean ticketVerified);
}
