/*
 * Checkout list header row for smart cards; its shared instance has view type 13. Any two
 * instances compare equal regardless of viewType and hash to the same fixed constant.
 */
package app.billing;

public final class SmartCardHeaderItem extends CheckoutListItem {

    public static final SmartCardHeaderItem instance = new SmartCardHeaderItem(13);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SmartCardHeaderItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1853939537;
    }

    @Override
    public final String toString() {
        return "SmartCardHeader";
    }

    public SmartCardHeaderItem(int i) {
        super(i);
    }
}
