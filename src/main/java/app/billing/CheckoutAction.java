/*
 * Empty abstract base type in the billing package; it declares no members.
 */
package app.billing;

public abstract class CheckoutAction {}
