package app.purchase.emailverify

/**
 * The purchase bar's button events as [ToggleEventMapper] makes them: [LoadedState] for a tap on the
 * payment control, [BillingResults] for a tap on buy with whether the purchase could go ahead.
 */
sealed class AlertState

object LoadedState : AlertState()

class BillingResults(val success: Boolean) : AlertState()
