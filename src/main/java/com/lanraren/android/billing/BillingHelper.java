package com.lanraren.android.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The older version's in-app billing helper, one per licence key. The store's billing service it
 * used is not in this build, so no purchase flow starts: launchPurchaseFlow answers false, and no
 * activity result is its own.
 */
public class BillingHelper {
    private static BillingHelper instance;

    private final Context context;
    private final String base64PublicKey;

    private BillingHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.base64PublicKey = base64PublicKey;
    }

    public static synchronized BillingHelper getInstance(Context context, String base64PublicKey) {
        if (instance == null || !equal(instance.base64PublicKey, base64PublicKey)) {
            instance = new BillingHelper(context, base64PublicKey);
        }
        return instance;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Starts buying the product; false when no purchase flow could start (always, here). */
    public boolean launchPurchaseFlow(Activity activity, String sku) {
        return false;
    }

    /** True when the result belongs to a purchase flow this helper started; none starts here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
