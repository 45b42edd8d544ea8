package com.lanraren.buschecker.util;

import android.content.Context;

import com.lanraren.buschecker.providers.BusDataProvider;

/** Makes the product's default bus data provider. */
public class BusDataProviderFactory {
    public BusDataProvider create(Context context) {
        return new BusDataProvider(context);
    }
}
