package com.lanraren.buschecker.data;

/** Told when the map screen's data source changes. */
public interface StateProviderListener {
    void onSourceChanged(DataSource source);
}
