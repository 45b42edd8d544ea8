package gifting

/**
 * The host (PurchaseActivity) the gifting screen looks up on its parent fragment or activity
 * while a lookup runs.
 */
interface GiftingHost
