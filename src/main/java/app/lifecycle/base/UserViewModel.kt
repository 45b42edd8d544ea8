package app.lifecycle.base

/**
 * The view model registered at the root as ViewModelBase: the one BaseTicketlessActivity casts to
 * signin.SignInViewModel and the splash screen to splash.SplashViewModel.
 */
typealias UserViewModel = splash.SplashViewModel
