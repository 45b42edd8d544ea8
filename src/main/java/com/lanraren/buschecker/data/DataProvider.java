package com.lanraren.buschecker.data;

import android.content.Context;

/** Gives the screens the app's transit data, for one application context. */
public class DataProvider {
    private final Context context;

    public DataProvider(Context context) {
        this.context = context;
    }
}
