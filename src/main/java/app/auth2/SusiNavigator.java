/*
 * Implements SusiNavigation on a SusiActivity and looks up the NavController afresh from the
 * activity's susiNavHost on each call. Finishing sets RESULT_OK and then closes the activity.
 */
package app.auth2;

import android.app.Activity;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import travel.ticketless.app.R;
import travel.ticketless.app.activities.susi.common.SusiActivity;

public final class SusiNavigator implements SusiNavigation {
    public final SusiActivity activity;

    public SusiNavigator(SusiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void navigateToLogin() {
        NavController controller = Navigation.findNavController(activity, R.id.susiNavHost);
        controller.navigate(R.id.loginFragment, null);
    }

    @Override
    public void navigateToRegistration() {
        NavController controller = Navigation.findNavController(activity, R.id.susiNavHost);
        boolean inclusive = false;
        // A non-inclusive pop keeps createAccountFragment and removes everything above it. If that
        // fragment is not on the back stack, nothing is popped and the call returns false.
        controller.popBackStack(R.id.createAccountFragment, inclusive);
    }

    @Override
    public NavController getNavController() {
        return Navigation.findNavController(activity, R.id.susiNavHost);
    }

    @Override
    public void finishWithResult(boolean ticketVerified) {
        // The result must be set before finish() so that it reaches the launching activity.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
