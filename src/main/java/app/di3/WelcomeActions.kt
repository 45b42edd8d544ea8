package app.di3

/** What the forced sign-in welcome screen's buttons ask for. */
interface WelcomeActions {
    fun startSignUp()

    fun startSignIn()
}
