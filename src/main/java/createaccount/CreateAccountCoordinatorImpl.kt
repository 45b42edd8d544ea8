package createaccount

import app.auth2.SusiNavigation
import signup.CreateAccountCoordinator

/** The create-account screen's coordinator: it reaches the flow's navigation through [navigationHost]. */
class CreateAccountCoordinatorImpl(val navigationHost: SusiNavigation) : CreateAccountCoordinator
