package app.account.errors;

import app.auth2.SusiNavigation;
import susi.SusiNavigationOwner;

/**
 * Holds the SusiNavigation given at construction. The field is final and is never replaced.
 */
public final class AccountRequestHolder implements SusiNavigationOwner {

    public final SusiNavigation delegate;

    public AccountRequestHolder(SusiNavigation susiNavigation) {
        this.delegate = susiNavigation;
    }
}
