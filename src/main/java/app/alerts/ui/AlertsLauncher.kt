package app.alerts.ui

import app.main.MainActivityDependencies
import app.main.handlers.ActivityLauncher
import app.main.handlers.MainNavigator

/** Opens the ticket purchase ("get tickets") from the main screen, for the given smartcard when there is one. */
object AlertsLauncher {
    fun show(navigator: MainActivityDependencies, smartcardId: String? = null) {
        ActivityLauncher.openPurchase((navigator as MainNavigator).activity, smartcardId = smartcardId)
    }
}
