package app.alerts2

/** Where the alerts sync stands: running (BillingResults), done (LoadedState) or failed (ErrorState). */
sealed class AlertState

/** A sync is running. */
data object BillingResults : AlertState()

/** The last sync succeeded. */
data object LoadedState : AlertState()
