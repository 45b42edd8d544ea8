package app.account.ui

/** How a remove-ads purchase ended. */
sealed class PurchaseResult

/** The purchase went through. */
object PurchaseCompleted : PurchaseResult()

/** The product was already owned. */
object PurchaseOwned : PurchaseResult()

/** The purchase failed with error. */
data class PurchaseFailed(val error: Throwable) : PurchaseResult()
