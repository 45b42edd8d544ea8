/*
 * Base for checkout list rows. Each subclass fixes its viewType, for example DividerItem uses 7.
 */
package app.billing;

public abstract class CheckoutListItem {

    public static final CheckoutListItemCompanion Companion = new CheckoutListItemCompanion();
    public final int viewType;

    public CheckoutListItem(int i) {
        this.viewType = i;
    }
}
