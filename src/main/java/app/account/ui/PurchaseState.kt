package app.account.ui

/** The remove-ads dialog's state: loading, ready with the price ([PurchaseReady]) or failed ([PurchaseError]). */
typealias PurchaseState = AccountBase

/** The remove-ads product is being looked up. */
object PurchaseLoading : AccountBase()
