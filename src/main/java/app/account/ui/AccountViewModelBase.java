package app.account.ui;

import androidx.lifecycle.l0_2;

/**
 * Empty abstract layer between account view models and l0_2.
 */
public abstract class AccountViewModelBase extends l0_2 {}
