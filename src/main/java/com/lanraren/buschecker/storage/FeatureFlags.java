package com.lanraren.buschecker.storage;

import android.content.Context;

/** Feature switches of the app, for the API key they were issued to. */
public class FeatureFlags {
    private final Context context;
    private final String apiKey;

    public FeatureFlags(Context context, String apiKey) {
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
    }
}
