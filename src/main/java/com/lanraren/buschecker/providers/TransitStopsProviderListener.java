package com.lanraren.buschecker.providers;

import com.lanraren.buschecker.datamodel.v2.TransitStop;

import java.util.List;

/** Told the stops a TransitStopsProvider found, or why it failed. */
public interface TransitStopsProviderListener {
    void onStopsLoaded(TransitStopsProvider provider, List<TransitStop> stops);

    void onStopsError(TransitStopsProvider provider, String message);
}
