/*
 * Flags that choose which account entries show, plus a callback that reads the current user info.
 */
package app.account.ui

data class ViewState(
    val signedIn: Boolean,
    val smartcardsEnabled: Boolean,
    val smartcardOrderingEnabled: Boolean,
    val showRemoveAds: Boolean,
    val showJourneyHistory: Boolean,
    val showExternalCards: Boolean,
    val showBranding: Boolean,
    val xmasEnabled: Boolean,
    val getUserInfo: () -> Any?,
)
