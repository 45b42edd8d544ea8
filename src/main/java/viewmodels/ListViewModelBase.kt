package viewmodels

/**
 * The navigator (DialogHost.getNavigator) ReservationsFragment casts to for its navigation events:
 * the sign-in view model every screen of the main activity gets as its ViewModelBase, as
 * app.lifecycle.base.AccountNavigator names it for the email-verification dialogs.
 */
typealias ListViewModelBase = signin.SignInViewModel
