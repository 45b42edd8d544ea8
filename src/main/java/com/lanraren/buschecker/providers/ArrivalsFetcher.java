package com.lanraren.buschecker.providers;

import com.lanraren.buschecker.datamodel.v2.StopBoardResponse;
import com.lanraren.buschecker.datamodel.v2.TransitStop;

import java.util.ArrayList;
import java.util.List;

/** Fetches the live departures board of a stop and tells its listeners. */
public abstract class ArrivalsFetcher {
    /** A number the caller keeps on the fetcher to match a result to what asked for it (the widget id). */
    public int tagInt;

    private final List<ArrivalsFetcherListener> listeners = new ArrayList<ArrivalsFetcherListener>();

    public abstract void getArrivalsForStop(TransitStop stop, boolean accessibleServicesOnly);

    public abstract void Cancel();

    public void addTransitArrivalsWebFetcherListener(ArrivalsFetcherListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeTransitArrivalsWebFetcherListener(ArrivalsFetcherListener listener) {
        listeners.remove(listener);
    }

    public void notifyStopBoardReceived(StopBoardResponse response) {
        for (ArrivalsFetcherListener listener : new ArrayList<ArrivalsFetcherListener>(listeners)) {
            listener.onStopBoardReceived(this, response);
        }
    }

    public void notifyFetchError(String message) {
        for (ArrivalsFetcherListener listener : new ArrayList<ArrivalsFetcherListener>(listeners)) {
            listener.onFetchError(this, message);
        }
    }
}
