package com.lanraren.android.billing;

import android.content.Context;

/**
 * Answers whether an in-app product (e.g. "<package>.no_ads") has been bought, checked against the app's
 * licence key. No purchase can be verified here (no billing service, no key), so nothing counts as bought.
 */
public class EntitlementChecker {
    private final Context context;
    private final String base64PublicKey;

    private EntitlementChecker(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.base64PublicKey = base64PublicKey;
    }

    public static EntitlementChecker create(Context context, String base64PublicKey) {
        return new EntitlementChecker(context, base64PublicKey);
    }

    /** False: no verified purchase of the product is known. */
    public boolean isEntitled(String productKey) {
        return false;
    }
}
