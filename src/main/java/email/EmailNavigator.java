package email;

import app.auth2.SignInCoordinator;
import app.auth2.SusiNavigation;

import android.os.Bundle;

import androidx.navigation.d_2;
import androidx.navigation.h_2;

public final class EmailNavigator implements SignInCoordinator {
    public final SusiNavigation navigation;

    public EmailNavigator(SusiNavigation susiNavigation) {
        this.navigation = susiNavigation;
    }

    public final void openEmail(String emailAddress) {
        d_2 navController = this.navigation.getNavController();
        h_2 navDestination = navController.h();
        // Navigates only from the destination with this id. With no current destination or any
        // other one, the call does nothing.
        if (navDestination != null && navDestination.r0 == 2131363059) {
            EmailNavigation.Companion.getClass();
            Bundle args = new Bundle();
            // The address goes under the "emailAddress" key. A null address is stored as null.
            args.putString("emailAddress", emailAddress);
            navController.n(2131363030, args);
        }
    }
}
