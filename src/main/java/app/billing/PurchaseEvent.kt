package app.billing

/**
 * What happens to a purchase as it goes through checkout: progress, completion, cancellation,
 * decline, error or lock.
 */
abstract class PurchaseEvent
