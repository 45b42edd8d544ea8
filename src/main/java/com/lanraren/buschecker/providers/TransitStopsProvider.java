/*
 * Base for looking up stops by map rectangle. A subclass implements getStopsInRect and Cancel.
 * Results go out through notifyStopsLoaded or notifyStopsError to every registered listener, and
 * each call passes this provider as its source.
 */
package com.lanraren.buschecker.providers;

import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.lanraren.geo.GeoRect;

import java.util.ArrayList;
import java.util.List;

/** Finds the stops inside a map rectangle and tells its listeners what it found. */
public abstract class TransitStopsProvider {
    private final List<TransitStopsProviderListener> listeners = new ArrayList<TransitStopsProviderListener>();

    public abstract void getStopsInRect(GeoRect geoRect);

    public abstract void Cancel();

    public void addListener(TransitStopsProviderListener listener) {
        // Registering the same listener twice has no effect, so it is told each result once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TransitStopsProviderListener listener) {
        listeners.remove(listener);
    }

    public void notifyStopsLoaded(List<TransitStop> stops) {
        // Iterates over a copy so a listener may add or remove listeners from inside its callback.
        for (TransitStopsProviderListener listener : new ArrayList<TransitStopsProviderListener>(listeners)) {
            listener.onStopsLoaded(this, stops);
        }
    }

    public void notifyStopsError(String message) {
        for (TransitStopsProviderListener listener : new ArrayList<TransitStopsProviderListener>(listeners)) {
            listener.onStopsError(this, message);
        }
    }
}
