/*
 * Empty interface in the billing package; it declares no methods.
 */
package app.billing;

public interface CheckoutObserver {
}
