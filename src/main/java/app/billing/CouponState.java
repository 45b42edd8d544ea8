/*
 * Checkout intent carrying whether the coupon is empty. Equality, hash and string form all depend
 * only on that flag, so two instances with the same flag compare equal.
 */
package app.billing;

public final class CouponState extends CheckoutIntent {

    public final boolean isEmpty;

    public CouponState(boolean z) {
        this.isEmpty = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CouponState)) {
            return false;
        }
        return this.isEmpty == ((CouponState) obj).isEmpty;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isEmpty);
    }

    @Override
    public final String toString() {
        return "Coupon(isEmpty=" + this.isEmpty + ")";
    }
}
