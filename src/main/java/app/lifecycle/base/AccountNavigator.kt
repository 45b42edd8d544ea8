package app.lifecycle.base

/**
 * The navigator (DialogHost.getNavigator) the email-verification dialogs cast to: the sign-in view
 * model every screen of the main activity gets as its ViewModelBase (see [UserViewModel]).
 */
typealias AccountNavigator = signin.SignInViewModel
