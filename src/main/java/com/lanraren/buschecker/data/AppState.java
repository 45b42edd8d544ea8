package com.lanraren.buschecker.data;

/** The app's saved state (the planner request among it). */
public interface AppState {
    void saveState();
}
