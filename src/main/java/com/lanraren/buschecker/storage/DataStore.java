package com.lanraren.buschecker.storage;

import android.content.Context;

/** The app's store of user data (planner requests, favourites), kept per application. */
public class DataStore {
    private final Context context;

    public DataStore(Context context) {
        this.context = context.getApplicationContext();
    }
}
