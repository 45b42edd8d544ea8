package com.lanraren.buschecker.providers;

import android.content.Context;

import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.lanraren.buschecker.providers.fat.FATTransitArrivalsAPI2WebFetcher;
import com.lanraren.buschecker.providers.fat.FATTransitRouteInfoWebFetcher;
import com.lanraren.buschecker.ui.viewgroup.ArrivalsView;
import com.lanraren.buscheckeruklite.R;

/** The product's source of bus data (arrivals, routes, stop details); loads itself once on first use. */
public class BusDataProvider {
    protected final Context context;
    private volatile boolean loaded;

    public BusDataProvider(Context context) {
        this.context = context;
    }

    /** Loads the provider once; later calls do nothing. */
    public synchronized void ensureLoaded() {
        if (!loaded) {
            loaded = true;
        }
    }

    /** A new fetcher for route searches by line name. */
    public RouteSummaryFetcher getRouteSummaryFetcher() {
        return new FATTransitRouteInfoWebFetcher(context);
    }

    /** A new fetcher for a stop's live departures board. */
    public ArrivalsFetcher getArrivalsFetcher() {
        return new FATTransitArrivalsAPI2WebFetcher(context);
    }

    /** A new sign of the stop for the stop screen, with the provider's flag. */
    public ArrivalsView createArrivalsView(Context context, TransitStop stop) {
        return new ArrivalsView(context, stop, getFlagImageResource(stop));
    }

    /** The drawable of the stop sign's flag; the product's stops all share one flag, so the stop (may be null) does not change it. */
    public int getFlagImageResource(TransitStop stop) {
        return R.drawable.bus_stop_flag;
    }

    /** The provider's credit line that opens the About text. */
    public String getAboutTextPrefix() {
        return context.getString(R.string.about_data_source);
    }

    /** The product's data offers a list of all routes to pick from. */
    public boolean supportsRouteList() {
        return true;
    }

    /** A new fetcher of the service's system alerts. */
    public com.lanraren.buschecker.providers.fat.FATSystemAlertsWebFetcher getSystemAlertsFetcher() {
        return new com.lanraren.buschecker.providers.fat.FATSystemAlertsWebFetcher(context);
    }

    /** The code to text for the stop's times by SMS: its own SMS code, else its primary code without the prefix; "" for no stop. */
    public String getSmsCode(TransitStop stop) {
        if (stop == null) {
            return "";
        }
        if (stop.smsCode != null && stop.smsCode.trim().length() > 0) {
            return stop.smsCode.trim();
        }
        return stop.getPrimaryCodeWithoutPrefix();
    }
}
