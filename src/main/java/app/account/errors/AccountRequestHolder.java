/*
 * Bridges the create-password step to a SusiNavigation: the router forwards every close call to
 * the navigation's finishWithResult, and sign-up completion closes through that router with true.
 */
package app.account.errors;

import app.auth2.SusiNavigation;
import createpassword.CreatePasswordCoordinator;
import susi.SusiNavigationOwner;

public final class AccountRequestHolder implements SusiNavigationOwner, CreatePasswordCoordinator {

    public final SusiNavigation delegate;

    public AccountRequestHolder(SusiNavigation susiNavigation) {
        this.delegate = susiNavigation;
    }

    /** Closing the create-password step finishes the sign-in flow through the held navigation. */
    @Override
    public CreatePasswordCoordinator.Router getRouter() {
        return delegate::finishWithResult;
    }

    @Override
    public void onSignUpComplete() {
        getRouter().close(true);
    }
}
