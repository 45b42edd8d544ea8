package iap.purchase

/**
 * The outcome of an in-app purchase: completed, pending, or none made.
 */
abstract class PurchaseResult
