package app.account.ui;

import androidx.lifecycle.ViewModel;

/**
 * Abstract layer between account view models and ViewModel: what the account tab asks of its view
 * model.
 */
public abstract class AccountViewModelBase extends ViewModel {
    /** Signs the user out (the sign-out confirmation's action). */
    public abstract void signOut();
}
