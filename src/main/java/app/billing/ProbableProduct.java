/*
 * Purchase event naming a CreateBasketProductType. Equality compares the type by reference (==).
 * hashCode dereferences productType, so a null type throws NullPointerException there, while
 * equals and toString accept it.
 */
package app.billing;

import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType;

public final class ProbableProduct extends PurchaseEvent {

    public final CreateBasketProductType productType;

    public ProbableProduct(CreateBasketProductType createBasketProductType) {
        this.productType = createBasketProductType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProbableProduct)) {
            return false;
        }
        return this.productType == ((ProbableProduct) obj).productType;
    }

    @Override
    public final int hashCode() {
        return this.productType.hashCode();
    }

    @Override
    public final String toString() {
        return "Probable(productType=" + this.productType + ")";
    }
}
