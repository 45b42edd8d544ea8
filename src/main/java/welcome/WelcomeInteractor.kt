package welcome

import app.auth2.SusiNavigation
import app.di3.WelcomeActions

/** Opens the create-account or the sign-in form within the sign-in screens. */
class WelcomeInteractor(private val navigation: SusiNavigation) : WelcomeActions {

    override fun startSignUp() = navigation.navigateToRegistration()

    override fun startSignIn() = navigation.navigateToLogin()
}
