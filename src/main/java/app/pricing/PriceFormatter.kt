package app.pricing

/**
 * Formats the prices the checkout shows (GiftingViewModel takes one from the purchase scope);
 * nothing calls a member through this type yet.
 */
interface PriceFormatter
