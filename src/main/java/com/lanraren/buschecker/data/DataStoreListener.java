package com.lanraren.buschecker.data;

/** Told when the planner store has a journey plan, or why planning failed. */
public interface DataStoreListener {
    void onResponseAvailable();

    void onError(String errorMessage);
}
