package app.forgotpassword;

import app.auth2.ForgotPasswordCoordinator;
import app.auth2.SusiNavigation;

/**
 * Stores the SusiNavigation it was given as its delegate.
 */
public final class ForwardingHandler implements ForgotPasswordCoordinator {
    public final SusiNavigation delegate;

    public ForwardingHandler(SusiNavigation susiNavigation) {
        this.delegate = susiNavigation;
    }

    @Override
    public void onPasswordResetComplete() {
        // Back to the sign-in screen (it stays on the stack).
        delegate.getNavController().popBackStack(2131363059, false);
    }
}
