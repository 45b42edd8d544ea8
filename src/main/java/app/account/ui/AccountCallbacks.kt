package app.account.ui

/**
 * What the account screen's entries open.
 */
interface AccountCallbacks {
    fun onSignIn()

    fun onManageAccount()

    fun onJourneyHistory()

    fun onExternalCards()

    fun onOrderSmartcard()

    fun onSettings()

    fun onRemoveAds()

    fun onAcknowledgements()
}
