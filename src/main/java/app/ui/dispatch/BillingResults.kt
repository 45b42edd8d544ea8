package app.ui.dispatch

/** The content type every trip row of the trip history list shares (DispatchFunction case 1). */
object BillingResults
