package com.lanraren.android.billing.purchase;

/** Intent extras of the purchase screen. */
public class PurchaseExtras {
    public static final String EXTRA_PRODUCT_ID = "com.lanraren.android.billing.purchase.PRODUCT_ID";
}
