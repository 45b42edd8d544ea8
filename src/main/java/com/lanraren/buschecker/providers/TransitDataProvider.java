package com.lanraren.buschecker.providers;

import android.content.Context;

/** The transit data source of a product; each product's Application names its own. */
public class TransitDataProvider {
    protected final Context context;

    public TransitDataProvider(Context context) {
        this.context = context;
    }
}
