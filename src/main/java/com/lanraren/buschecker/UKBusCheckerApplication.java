/*
 * Configures the shared application base for a UK variant, supplying a UK transit data provider
 * and a fixed application id.
 */
package com.lanraren.buschecker;

import android.content.Context;

import com.lanraren.buschecker.providers.TransitDataProvider;
import com.lanraren.buschecker.providers.UKTransitDataProvider;

public class UKBusCheckerApplication extends MyApplication {

    @Override
    protected TransitDataProvider getTransitDataProvider(Context c) {
        // Each call builds a new provider from the given context.
        return new UKTransitDataProvider(c);
    }

    @Override
    public String getApplicationId() {
        return "com.lanraren.buscheckeruklite";
    }

}
