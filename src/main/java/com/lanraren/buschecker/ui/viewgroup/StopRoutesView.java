/*
 * Builds a vertical list of tappable route rows from the hints list, which the constructor fills
 * from the stop or the fetcher's results fill when there is no stop. With a stop, filtering runs
 * locally over the hints kept from construction. Without one, each non-blank text asks the route
 * fetcher, and onRoutesLoaded or onRoutesError replace hints and redraw. showRoutes starts with
 * removeAllViews, so every call drops the previous rows.
 */
package com.lanraren.buschecker.ui.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.datamodel.v2.TransitRouteInfo;
import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.lanraren.buschecker.datamodel.v2.TransitStopRouteHint;
import com.lanraren.buschecker.location.DistanceFormatter;
import com.lanraren.buschecker.providers.RouteSummaryFetcher;
import com.lanraren.buschecker.providers.RouteSummaryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists routes, one row each (line name and description); tapping a row tells the RouteHintListener. With a stop
 * it lists the stop's routes and filterRoutes narrows them by line name; with no stop (all routes) filterRoutes
 * looks routes up by the text typed.
 */
public class StopRoutesView extends LinearLayout implements RouteSummaryListener {
    private final TransitStop stop;
    /**
     * With a stop, only the constructor fills this, because filterRoutes never makes a fetcher in
     * that case.
     */
    private final List<TransitStopRouteHint> hints = new ArrayList<TransitStopRouteHint>();
    private RouteHintListener routeHintListener;
    /**
     * Made on the first non-blank lookup without a stop and reused after that; this view registers
     * as its listener only that once.
     */
    private RouteSummaryFetcher fetcher;

    public StopRoutesView(Context context, TransitStop stop) {
        super(context);
        this.stop = stop;
        setOrientation(VERTICAL);
        // A null stop starts with an empty list until text is typed.
        if (stop != null && stop.getRouteSummaries() != null) {
            hints.addAll(stop.getRouteSummaries());
        }
        showRoutes(hints);
    }

    public void setRouteHintListener(RouteHintListener listener) {
        this.routeHintListener = listener;
    }

    /**
     * The text must not be null, since trim is called on it. Example: a stop with lines "10",
     * "X10" and "20" and the text " 10 " shows "10" and "X10", because matching is
     * case-insensitive.
     */
    public void filterRoutes(String text) {
        if (stop != null) {
            List<TransitStopRouteHint> shown = new ArrayList<TransitStopRouteHint>();
            for (TransitStopRouteHint hint : hints) {
                if (hint.routeInfo != null && hint.routeInfo.lineName != null
                        && hint.routeInfo.lineName.toLowerCase().contains(text.trim().toLowerCase())) {
                    shown.add(hint);
                }
            }
            // Blank text shows the whole hints list rather than shown, so hints with no routeInfo
            // or lineName still appear.
            showRoutes(text.trim().isEmpty() ? hints : shown);
        } else if (text.trim().isEmpty()) {
            if (fetcher != null) {
                fetcher.Cancel();
            }
            // Blank text empties the list and redraws it here directly, not through the listener
            // callbacks.
            hints.clear();
            showRoutes(hints);
        } else {
            if (fetcher == null) {
                fetcher = MyApplication.instance.getBusDataProvider().getRouteSummaryFetcher();
                fetcher.addBusRouteSummaryWebFetcherListener(this);
            } else {
                fetcher.Cancel();
            }
            // Results come back through onRoutesLoaded or onRoutesError; the region is the one
            // DistanceFormatter holds.
            fetcher.getBusRouteSummary(DistanceFormatter.getInstance().region, text.trim(), null);
        }
    }

    @Override
    public void onRoutesLoaded(RouteSummaryFetcher sourceFetcher, List<TransitRouteInfo> routes) {
        // Replaces the list rather than adding to it; each route is wrapped in a new hint with
        // only routeInfo set, and null routes leave the list empty.
        hints.clear();
        if (routes != null) {
            for (TransitRouteInfo route : routes) {
                TransitStopRouteHint hint = new TransitStopRouteHint();
                hint.routeInfo = route;
                hints.add(hint);
            }
        }
        showRoutes(hints);
    }

    @Override
    public void onRoutesError(RouteSummaryFetcher sourceFetcher, String message) {
        // The message is ignored; an error just shows an empty list.
        hints.clear();
        showRoutes(hints);
    }

    private void showRoutes(List<TransitStopRouteHint> shown) {
        removeAllViews();
        for (final TransitStopRouteHint hint : shown) {
            TextView row = new TextView(getContext());
            // Converts 12 dp to pixels, e.g. 24 px at density 2.0.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            TransitRouteInfo info = hint.routeInfo;
            // With a null info the row is empty; with no description it shows the line name alone;
            // otherwise it shows the name, two spaces, then the description.
            row.setText(info == null ? "" : info.routeDescription == null ? info.lineName : info.lineName + "  " + info.routeDescription);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the rows were built still
                    // gets the taps.
                    if (routeHintListener != null) {
                        routeHintListener.onRouteHintSelected(hint);
                    }
                }
            });
            addView(row);
        }
    }
}
