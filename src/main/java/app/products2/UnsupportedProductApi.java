/*
 * Product source that supports none of its operations: each Single method passes a new
 * UnsupportedOperationException to Single.c, and getObservableProducts wraps one in a
 * G8.ErrorState given to Observable.u. The id arguments are ignored.
 */
package app.products2;

import M6.ProductsManager;
import M6.ProviderKey;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public final class UnsupportedProductApi implements ProviderKey, ProductsManager {
    @Override
    public final Single getTicketProducts() {
        return Single.c(new UnsupportedOperationException());
    }

    @Override
    public final Single getSmartcardProducts(String id) {
        return Single.c(new UnsupportedOperationException());
    }

    @Override
    public final Observable getObservableProducts(String id) {
        return Observable.u(new G8.ErrorState(null, new UnsupportedOperationException(), 1));
    }

    @Override
    public final Single getProductsByAgency(String id) {
        return Single.c(new UnsupportedOperationException());
    }
}
