package com.lanraren.android.billing.ui;

import android.graphics.Bitmap;

/** The host of a ProductPurchaseFragment: told how buying the product ended, and asked for its image. */
public interface ProductPurchaseListener {
    void onProductAlreadyOwned();

    void onProductPurchased(String sku);

    void onPurchaseCancelled();

    void onPurchaseError(String sku, String errorMsg);

    /** The product's picture, or null for none. */
    Bitmap getProductImage();
}
