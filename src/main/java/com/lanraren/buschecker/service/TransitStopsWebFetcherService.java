package com.lanraren.buschecker.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.lanraren.android.config.AppConfig;
import com.lanraren.buschecker.content.StopContract;
import com.lanraren.buschecker.content.converters.PlacePointValues;
import com.lanraren.buschecker.providers.fat.FatTransitStopsParser;

import org.json.JSONArray;

/**
 * Same single-background-thread pattern as ResourceStatusFetcherService; stops are written through
 * the StopContract provider.
 */
public class TransitStopsWebFetcherService extends Service {

    static final String LOG_TAG = TransitStopsWebFetcherService.class.getSimpleName();

    private StopsHandler handler;

    public TransitStopsWebFetcherService() {
    }

    @Override
    public void onCreate() {
        // Start up the thread running the service.  Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block.  We also make it
        // background priority so CPU-intensive work will not disrupt our UI.
        HandlerThread thread = new HandlerThread("TransitStopsWebFetcherServiceThread",
                Process.THREAD_PRIORITY_BACKGROUND);

        // Started before getLooper, which returns null for a thread that is not yet alive.
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        handler = new StopsHandler(this, thread.getLooper());
    }

    @Override
    public void onDestroy() {
        handler.getLooper().quit();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Send message to handler
        Message msg = handler.obtainMessage();
        msg.what = startId;

        Bundle bnd = new Bundle();
        bnd.putString("method", intent.getStringExtra("method"));
        // A missing coordinate extra falls back to 3456789 instead of failing, and that value is
        // passed to the handler as it is.
        bnd.putDouble("min_lat", intent.getDoubleExtra("min_lat", 3456789));
        bnd.putDouble("max_lat", intent.getDoubleExtra("max_lat", 3456789));
        bnd.putDouble("min_lon", intent.getDoubleExtra("min_lon", 3456789));
        bnd.putDouble("max_lon", intent.getDoubleExtra("max_lon", 3456789));

        msg.setData(bnd);

        handler.sendMessage(msg);

        // If we get killed, after returning from here, don't re-deliver this command
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not a bindable service
        return null;
    }

    final void insertStops(JSONArray json) {
        if (json != null) {

            int resultCount = 0;

            // This requires Gson polymorphism as it is an array of place points, not just stops
            ContentValues[] valuesArray = PlacePointValues.toContentValues(FatTransitStopsParser.parseToPlacePoints(json));
            // bulkInsert is skipped when conversion yields null or nothing, so resultCount stays
            // 0.
            if (valuesArray != null && valuesArray.length != 0) {
                resultCount = getContentResolver().bulkInsert(StopContract.CONTENT_URI, valuesArray);
            }

            if (AppConfig.DebugFlags.logEnabled)
                Log.i(LOG_TAG, "Inserted " + resultCount + " stops");
        }
    }

    /**
     * Clears through the provider's "clear_stops" call, then reports code 0 with no description.
     */
    final void clearStops() {
        getContentResolver().call(StopContract.CONTENT_URI, "clear_stops", null, null);
        sendSearchResult(0, null);
    }

    /**
     * Sent with action "stops_search_service_result", with the code and optional description
     * inside a "results" bundle; a null or empty description is left out.
     */
    final void sendSearchResult(int code, String description) {
        Bundle bnd = new Bundle();
        bnd.putInt("code", code);
        if (!TextUtils.isEmpty(description)) {
            bnd.putString("description", description);
        }

        Intent localIntent =
                new Intent("stops_search_service_result")
                        .putExtra("results", bnd);

        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
    }
}
