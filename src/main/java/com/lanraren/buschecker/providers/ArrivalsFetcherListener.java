package com.lanraren.buschecker.providers;

import com.lanraren.buschecker.datamodel.v2.StopBoardResponse;

/** Told the departures board an ArrivalsFetcher fetched, or why the fetch failed. */
public interface ArrivalsFetcherListener {
    void onStopBoardReceived(ArrivalsFetcher fetcher, StopBoardResponse response);

    void onFetchError(ArrivalsFetcher fetcher, String message);
}
