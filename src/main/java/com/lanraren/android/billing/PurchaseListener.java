package com.lanraren.android.billing;

/** Told when the purchase state of a product (by its SKU) changes. */
public interface PurchaseListener {
    void onPurchaseUpdated(String sku);
}
