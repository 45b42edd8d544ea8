/*
 * Checkout list divider row of view type 7. Its size is always DividerSize.LARGE, its top margin
 * is always 0, and only its bottom margin varies.
 */
package app.billing;

import app.hashing.HashUtils;


public final class DividerItem extends CheckoutListItem {

    public final int topMarginDp;
    public final int bottomMarginDp;

    public DividerItem(int i, int mask) {
        super(7);
        DividerSize size = DividerSize.LARGE;
        // Bit 4 of mask drops the given margin. DividerItem(8, 0) gets a bottom margin of 8, while
        // DividerItem(8, 4) and the no-argument form get 0.
        mask = (mask & 4) != 0 ? 0 : i;
        this.topMarginDp = 0;
        this.bottomMarginDp = mask;
    }

    /** A large divider with no margins, as the checkout basket adds it between its rows. */
    public DividerItem() {
        this(0, 4);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DividerItem)) {
            return false;
        }
        DividerItem inputVar = (DividerItem) obj;
        DividerSize size = DividerSize.LARGE;
        return this.topMarginDp == inputVar.topMarginDp && this.bottomMarginDp == inputVar.bottomMarginDp;
    }

    @Override
    public final int hashCode() {
        // The hash mixes topMarginDp with the fixed LARGE hash through HashUtils.combineHash and
        // adds bottomMarginDp. Equal dividers match in both margins, so they hash alike.
        return Integer.hashCode(this.bottomMarginDp) + HashUtils.combineHash(this.topMarginDp, (DividerSize.LARGE.hashCode() * 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Divider(size=");
        sb.append(DividerSize.LARGE);
        sb.append(", topMarginDp=");
        sb.append(this.topMarginDp);
        sb.append(", bottomMarginDp=");
        return HashUtils.appendLast(sb, this.bottomMarginDp, ")");
    }
}
