package app.billing;

/**
 * The companion of CheckoutListItem; it adds no members.
 */
public final class CheckoutListItemCompanion {
}
