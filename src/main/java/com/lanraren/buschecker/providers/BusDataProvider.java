package com.lanraren.buschecker.providers;

import android.content.Context;

/** The product's source of bus data (arrivals, routes, stop details); loads itself once on first use. */
public class BusDataProvider {
    protected final Context context;
    private volatile boolean loaded;

    public BusDataProvider(Context context) {
        this.context = context;
    }

    /** Loads the provider once; later calls do nothing. */
    public synchronized void ensureLoaded() {
        if (!loaded) {
            loaded = true;
        }
    }
}
