package com.lanraren.buschecker.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.lanraren.android.config.AppConfig;
import com.lanraren.buschecker.content.ResourceStatusContract;
import com.lanraren.buschecker.content.converters.TimestampHelper;
import com.lanraren.buschecker.datamodel.v2.ResourceStatus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Started, not bound; every start is queued on one background thread and handled in arrival order.
 */
public class ResourceStatusFetcherService extends Service {
    static final String LOG_TAG = ResourceStatusFetcherService.class.getSimpleName();

    private ResourceStatusHandler handler;

    public ResourceStatusFetcherService() {
    }

    @Override
    public void onCreate() {
        // Start up the thread running the service.  Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block.  We also make it
        // background priority so CPU-intensive work will not disrupt our UI.
        HandlerThread thread = new HandlerThread("ResourceStatusFetcherServiceThread",
                Process.THREAD_PRIORITY_BACKGROUND);

        // The thread must be running before its looper is requested, because getLooper returns
        // null for a thread that has not started.
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        handler = new ResourceStatusHandler(this, thread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Send message to handler
        Message msg = handler.obtainMessage();
        msg.what = startId;

        Bundle bnd = new Bundle();
        // Only primary_code is passed on; a missing extra is stored as null.
        bnd.putString("primary_code", intent.getStringExtra("primary_code"));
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

    @Override
    public void onDestroy() {
        handler.getLooper().quit();
        super.onDestroy();
    }

    /**
     * A null array does nothing. Records are inserted one at a time, and any record whose values
     * come out empty is skipped.
     */
    final void insertResourceStatuses(JSONArray json) {
        if (json != null) {

            int insertedRecords = 0;

            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

            ArrayList<ResourceStatus> records = gson.fromJson(json.toString(),
                    new ResourceStatusListType(this).getType());

            if (records != null)
                for (ResourceStatus r : records) {
                    ContentValues vals = TimestampHelper.toContentValues(r);
                    if (vals.size() > 0) {
                        Uri uri = getContentResolver().insert(ResourceStatusContract.CONTENT_URI, vals);
                        // Only inserts that return a URI are counted, so the logged total can be
                        // lower than the number of records parsed.
                        if (uri != null) insertedRecords++;
                    }
                }

            if (AppConfig.DebugFlags.logEnabled)
                Log.i(LOG_TAG, "Inserted " + insertedRecords + " resourceStatus record(s)");
        }
    }
}
