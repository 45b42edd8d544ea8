/*
 * Checkout intent carrying a new quantity. Equality and hash use only that int, so
 * QuantityChanged(3) equals any other QuantityChanged(3).
 */
package app.billing;

import app.hashing.HashUtils;

public final class QuantityChanged extends CheckoutIntent {

    public final int quantity;

    public QuantityChanged(int i) {
        this.quantity = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuantityChanged)) {
            return false;
        }
        return this.quantity == ((QuantityChanged) obj).quantity;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.quantity);
    }

    @Override
    public final String toString() {
        return HashUtils.appendLast(new StringBuilder("QuantityChanged(quantity="), this.quantity, ")");
    }
}
