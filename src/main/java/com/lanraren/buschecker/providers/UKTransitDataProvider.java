package com.lanraren.buschecker.providers;

import android.content.Context;

/** The UK product's transit data source. */
public class UKTransitDataProvider extends TransitDataProvider {

    public UKTransitDataProvider(Context context) {
        super(context);
    }
}
