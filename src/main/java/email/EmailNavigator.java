/*
 * Drives email navigation and sign-in completion through the NavController and finish method of a
 * SusiNavigation.
 */
package email;

import app.auth2.SignInCoordinator;
import app.auth2.SusiNavigation;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public final class EmailNavigator implements SignInCoordinator {
    public final SusiNavigation navigation;

    public EmailNavigator(SusiNavigation susiNavigation) {
        this.navigation = susiNavigation;
    }

    public final void openEmail(String emailAddress) {
        NavController navController = this.navigation.getNavController();
        NavDestination navDestination = navController.getCurrentDestination();
        // Navigation happens only from that one destination; with no current destination or any
        // other one, nothing happens.
        if (navDestination != null && navDestination.getId() == 2131363059) {
            EmailNavigation.Companion.getClass();
            Bundle args = new Bundle();
            args.putString("emailAddress", emailAddress);
            // The address travels in the arguments under the key emailAddress.
            navController.navigate(2131363030, args);
        }
    }

    @Override
    public final void onSignedIn(boolean verified) {
        // The sign-in flow ends with RESULT_OK.
        this.navigation.finishWithResult(verified);
    }
}
