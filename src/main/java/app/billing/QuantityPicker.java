/*
 * Checkout list row of view type 12 holding a quantity and its maximum. The constructor checks no
 * range, so quantity may exceed maximum or be negative.
 */
package app.billing;

import app.hashing.HashUtils;

public final class QuantityPicker extends CheckoutListItem {

    public final int quantity;
    public final int maximum;

    public QuantityPicker(int i, int i2) {
        super(12);
        this.quantity = i;
        this.maximum = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuantityPicker)) {
            return false;
        }
        QuantityPicker inputVar = (QuantityPicker) obj;
        return this.quantity == inputVar.quantity && this.maximum == inputVar.maximum;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times quantity plus maximum. For example, quantity 2 and maximum 5 give
        // 67.
        return Integer.hashCode(this.maximum) + (Integer.hashCode(this.quantity) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("QuantityPicker(quantity=");
        sb.append(this.quantity);
        sb.append(", maximum=");
        return HashUtils.appendLast(sb, this.maximum, ")");
    }
}
