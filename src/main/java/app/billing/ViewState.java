/*
 * Quantity and maximum pair that CheckoutFormComposable reads to draw the quantity stepper.
 * Equality compares both ints, and nothing checks that quantity stays within maximum.
 */
package app.billing;

import app.hashing.HashUtils;

public final class ViewState {

    public final int quantity;
    public final int maximum;

    public ViewState(int i, int i2) {
        this.quantity = i;
        this.maximum = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewState)) {
            return false;
        }
        ViewState inputVar = (ViewState) obj;
        return this.quantity == inputVar.quantity && this.maximum == inputVar.maximum;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times quantity plus maximum. For example, quantity 1 and maximum 4 give
        // 35.
        return Integer.hashCode(this.maximum) + (Integer.hashCode(this.quantity) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ViewState(quantity=");
        sb.append(this.quantity);
        sb.append(", maximum=");
        return HashUtils.appendLast(sb, this.maximum, ")");
    }
}
