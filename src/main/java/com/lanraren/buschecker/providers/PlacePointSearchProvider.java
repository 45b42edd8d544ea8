/*
 * Base for place searches: a subclass implements getSearchResults and reports with
 * notifySearchResults, passing back the term it searched, or with notifySearchError. Each call
 * reaches every registered listener, with this provider as the source. cancel only raises
 * mCancelled, which subclasses read directly or through isCancelled.
 */
package com.lanraren.buschecker.providers;

import android.content.Context;

import com.lanraren.buschecker.datamodel.v2.PlacePoint;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Searches places by name (near a location when one is given) and tells its listeners the results. */
public abstract class PlacePointSearchProvider {
    protected Context mContext;
    /**
     * Raised by cancel and never lowered in this class.
     */
    protected boolean mCancelled;
    private final List<PlacePointSearchListener> listeners = new ArrayList<PlacePointSearchListener>();

    public PlacePointSearchProvider(Context context) {
        this.mContext = context;
    }

    public abstract void getSearchResults(String searchTerm, LatLng latLng);

    /** Results that arrive after this are dropped. */
    public void cancel() {
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    public void addListener(PlacePointSearchListener listener) {
        // contains uses equals, so adding the same listener twice leaves one entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlacePointSearchListener listener) {
        listeners.remove(listener);
    }

    public void notifySearchResults(String searchTerm, List<PlacePoint> results) {
        // Walks a copy of the list so that callbacks may remove themselves without a
        // ConcurrentModificationException.
        for (PlacePointSearchListener listener : new ArrayList<PlacePointSearchListener>(listeners)) {
            listener.onSearchResults(this, searchTerm, results);
        }
    }

    public void notifySearchError(String message) {
        for (PlacePointSearchListener listener : new ArrayList<PlacePointSearchListener>(listeners)) {
            listener.onSearchError(this, message);
        }
    }
}
