/*
 * Purchase event carrying a product type and whether payment is required. Two events are equal
 * only with the same productType reference and the same flag.
 */
package app.billing;

import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType;

public final class ProgressState2 extends PurchaseEvent {

    public final CreateBasketProductType productType;
    public final boolean paymentRequired;

    public ProgressState2(CreateBasketProductType createBasketProductType, boolean z) {
        this.productType = createBasketProductType;
        this.paymentRequired = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressState2)) {
            return false;
        }
        ProgressState2 inputVar = (ProgressState2) obj;
        return this.productType == inputVar.productType && this.paymentRequired == inputVar.paymentRequired;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times productType's hash plus the flag's hash. For example, a type
        // hashing to 2 with the flag true gives 62 + 1231 = 1293. A null productType throws here.
        return Boolean.hashCode(this.paymentRequired) + (this.productType.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Progress(productType=" + this.productType + ", paymentRequired=" + this.paymentRequired + ")";
    }
}
