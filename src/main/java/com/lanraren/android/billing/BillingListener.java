package com.lanraren.android.billing;

/** Told when a billing setting (e.g. an entitlement, by its key) changes. */
public interface BillingListener {
    void onSettingChanged(String key);
}
