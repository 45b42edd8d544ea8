package app.account.ui;

import androidx.lifecycle.ViewModel;

/**
 * Empty abstract layer between account view models and ViewModel.
 */
public abstract class AccountViewModelBase extends ViewModel {}
