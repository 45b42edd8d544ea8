/*
 * Holds one shared instance, made by the first getInstance call, with two separate listener lists:
 * one for setting changes and one for purchases. Each add overload skips a listener that is
 * already registered, and every list access is synchronized on the instance.
 */
package com.lanraren.android.billing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's billing state for its licence key, with listeners for its changes. No billing service is
 * connected, so no purchase is ever reported and no setting changes.
 */
public class BillingManager {
    private static BillingManager instance;

    private final Context context;
    private final String billingKey;
    private final List<BillingListener> listeners = new ArrayList<>();
    private final List<PurchaseListener> purchaseListeners = new ArrayList<>();

    private BillingManager(Context context, String billingKey) {
        this.context = context.getApplicationContext();
        this.billingKey = billingKey;
    }

    /**
     * Later calls get the first instance back, whatever key they pass. Only the application
     * context is kept, so an activity passed in is not held.
     */
    public static synchronized BillingManager getInstance(Context context, String billingKey) {
        if (instance == null) {
            instance = new BillingManager(context, billingKey);
        }
        return instance;
    }

    public synchronized void addListener(BillingListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(BillingListener listener) {
        listeners.remove(listener);
    }

    /**
     * The overload is chosen by the argument's static type, so a PurchaseListener goes only into
     * its own list.
     */
    public synchronized void addListener(PurchaseListener listener) {
        if (!purchaseListeners.contains(listener)) {
            purchaseListeners.add(listener);
        }
    }

    public synchronized void removeListener(PurchaseListener listener) {
        purchaseListeners.remove(listener);
    }
}
