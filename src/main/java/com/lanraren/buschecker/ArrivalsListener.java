package com.lanraren.buschecker;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import com.lanraren.buschecker.datamodel.v2.StopBoard;
import com.lanraren.buschecker.datamodel.v2.StopBoardResponse;
import com.lanraren.buschecker.providers.ArrivalsFetcher;
import com.lanraren.buschecker.providers.ArrivalsFetcherListener;
import com.lanraren.buscheckeruklite.R;

/**
 * Puts a fetched departures board, or the fetch's error, on the widget whose id the fetcher carries
 * (tagInt). Only the views it sets change; the stop name and buttons already shown stay.
 */
class ArrivalsListener implements ArrivalsFetcherListener {
    private final BCAppWidgetService service;

    ArrivalsListener(BCAppWidgetService service) {
        this.service = service;
    }

    @Override
    public void onStopBoardReceived(ArrivalsFetcher fetcher, StopBoardResponse response) {
        RemoteViews row = new RemoteViews(service.getPackageName(), R.layout.widget);
        StopBoard stopBoard = response.stopBoard != null ? response.stopBoard : new StopBoard();
        service.showStopBoard(service, row, fetcher.tagInt, stopBoard);
        AppWidgetManager.getInstance(service).partiallyUpdateAppWidget(fetcher.tagInt, row);
    }

    @Override
    public void onFetchError(ArrivalsFetcher fetcher, String message) {
        RemoteViews row = new RemoteViews(service.getPackageName(), R.layout.widget);
        service.showMessage(service, row, fetcher.tagInt, message, false, true);
        AppWidgetManager.getInstance(service).partiallyUpdateAppWidget(fetcher.tagInt, row);
    }
}
