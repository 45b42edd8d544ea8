/*
 * Abstract base for checkout intents such as CouponState and QuantityChanged.
 */
package app.billing;

public abstract class CheckoutIntent {}
