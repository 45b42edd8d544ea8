package com.lanraren.buschecker.managers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.lanraren.buscheckeruklite.R;
import com.lanraren.mapping.MapOverlayItem;
import com.lanraren.mapping.ReceiveTransitionsIntentService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stop alerts: the user asks to be told when they get near a stop. Each alert is a geofence around
 * the stop whose request id is the stop's code; ReceiveTransitionsIntentService hears it go off.
 * The alerts are kept as JSON in the app's preferences, so they outlive the process that set them.
 * An alert that has gone off is kept, marked triggered, until the user has seen its notice.
 */
public class StopAlertManager {
    private static final String TAG = StopAlertManager.class.getSimpleName();

    private static final String PREF_STOP_ALERTS = "stop_alerts";
    /** Metres around the stop inside which its alert goes off. */
    private static final float ALERT_RADIUS_METRES = 200f;

    private static StopAlertManager instance;

    /** A stop alert as stored. */
    private static class StopAlert {
        String stopCode;
        String stopName;
        double lat;
        double lng;
        boolean triggered;
    }

    private final List<StopAlertListener> listeners = new CopyOnWriteArrayList<StopAlertListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Alerts whose notice was asked for while no screen was listening. */
    private final List<String> pendingNotices = new ArrayList<String>();
    private final Gson gson = new Gson();
    private List<StopAlert> alerts;
    private GoogleApiClient googleApiClient;

    public static synchronized StopAlertManager getInstance() {
        if (instance == null) {
            instance = new StopAlertManager();
        }
        return instance;
    }

    // LISTENERS

    /** Adds the listener (once) and hands it any notices that were waiting for a screen. */
    public void addListener(StopAlertListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        final String[] waiting;
        synchronized (this) {
            waiting = pendingNotices.toArray(new String[0]);
            pendingNotices.clear();
        }
        for (String stopCode : waiting) {
            listener.onAlertNotice(stopCode);
            dropTriggeredAlert(stopCode);
        }
    }

    public void removeListener(StopAlertListener listener) {
        listeners.remove(listener);
    }

    // GOOGLE API CLIENT

    /**
     * Fences are registered through this client while it is connected. A connected client also
     * registers again the fences of the alerts still waiting, since the system drops them (e.g. on
     * reboot); a fence added under an existing request id replaces it.
     */
    public void setGoogleApiClient(GoogleApiClient client) {
        googleApiClient = client;
        if (client != null && client.isConnected()) {
            final Context context = MyApplication.instance.getAppContext();
            for (StopAlert alert : getActiveAlerts()) {
                addFence(context, alert, false);
            }
        }
    }

    // QUERIES

    /** True while an alert is waiting for this stop. */
    public synchronized boolean hasAlert(String stopCode) {
        return findAlert(stopCode, false) != null;
    }

    /** The stored name of the stop whose alert has this id; "your stop" when it is not known. */
    public synchronized String getStopName(String stopCode) {
        for (StopAlert alert : getAlerts()) {
            if (alert.stopCode.equals(stopCode) && !TextUtils.isEmpty(alert.stopName)) {
                return alert.stopName;
            }
        }
        return "your stop";
    }

    /** A map item for each alert still waiting: at the stop, titled with its name. */
    public synchronized List<MapOverlayItem> getAlertItems() {
        final List<MapOverlayItem> items = new ArrayList<MapOverlayItem>();
        final String snippet = MyApplication.instance.getAppContext().getString(R.string.stop_alert_note_title);
        for (StopAlert alert : getActiveAlerts()) {
            items.add(new MapOverlayItem(new LatLng(alert.lat, alert.lng), alert.stopName, snippet, 0));
        }
        return items;
    }

    // SETTING AND CLEARING

    /**
     * Sets an alert for the stop and registers its fence. Listeners hear onAlertSet once the fence
     * is in place, or onAlertCleared if it could not be set (the alert is then dropped).
     */
    public void setAlert(Context context, TransitStop stop) {
        if (stop == null || TextUtils.isEmpty(stop.primaryCode)) {
            return;
        }
        final StopAlert alert = new StopAlert();
        alert.stopCode = stop.primaryCode;
        alert.stopName = stop.getName();
        alert.lat = stop.lat;
        alert.lng = stop.lng;
        synchronized (this) {
            // a stop has one alert at most
            removeAlert(stop.primaryCode);
            getAlerts().add(alert);
            saveAlerts();
        }
        addFence(context.getApplicationContext(), alert, true);
    }

    /** Clears the alert for the stop and removes its fence. */
    public void clearAlert(Context context, String stopCode) {
        synchronized (this) {
            if (!removeAlert(stopCode)) {
                return;
            }
            saveAlerts();
        }
        removeFences(context.getApplicationContext(), Collections.singletonList(stopCode));
        notifyAlertCleared();
    }

    /** Drops every alert, e.g. when the system has deleted all the fences behind them. */
    public void clearAllAlerts() {
        synchronized (this) {
            getAlerts().clear();
            pendingNotices.clear();
            saveAlerts();
        }
        notifyAlertCleared();
    }

    // TRIGGERED ALERTS

    /**
     * The fences with these ids went off: their alerts are marked triggered (kept for the notice),
     * their fences removed so they go off only once, and listeners told on the main thread.
     */
    public void handleTriggeredAlerts(String[] stopCodes) {
        final List<String> triggered = new ArrayList<String>();
        synchronized (this) {
            for (String stopCode : stopCodes) {
                final StopAlert alert = findAlert(stopCode, false);
                if (alert != null) {
                    alert.triggered = true;
                    triggered.add(stopCode);
                }
            }
            if (triggered.isEmpty()) {
                return;
            }
            saveAlerts();
        }
        removeFences(MyApplication.instance.getAppContext(), triggered);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (StopAlertListener listener : listeners) {
                    for (String stopCode : triggered) {
                        listener.onAlertTriggered(stopCode);
                    }
                    listener.onAlertCleared();
                }
            }
        });
    }

    /**
     * Shows the notice of each of these triggered alerts (the user opened their notification)
     * through the listening screens, then forgets the alert. With no screen listening yet, the
     * notices wait for the next listener. A null array shows nothing.
     */
    public void showAlerts(String[] stopCodes) {
        if (stopCodes == null) {
            return;
        }
        for (String stopCode : stopCodes) {
            synchronized (this) {
                if (findAlert(stopCode, true) == null) {
                    continue;
                }
                if (listeners.isEmpty()) {
                    if (!pendingNotices.contains(stopCode)) {
                        pendingNotices.add(stopCode);
                    }
                    continue;
                }
            }
            for (StopAlertListener listener : listeners) {
                listener.onAlertNotice(stopCode);
            }
            dropTriggeredAlert(stopCode);
        }
    }

    // STORAGE

    private List<StopAlert> getAlerts() {
        if (alerts == null) {
            alerts = new ArrayList<StopAlert>();
            final String json = getPreferences().getString(PREF_STOP_ALERTS, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    final List<StopAlert> stored = gson.fromJson(json, new TypeToken<List<StopAlert>>() {
                    }.getType());
                    if (stored != null) {
                        alerts.addAll(stored);
                    }
                } catch (RuntimeException e) {
                    if (DebugFlags.enabled) {
                        Log.e(TAG, "Stored stop alerts could not be read", e);
                    }
                }
            }
        }
        return alerts;
    }

    private void saveAlerts() {
        getPreferences().edit().putString(PREF_STOP_ALERTS, gson.toJson(getAlerts())).apply();
    }

    private SharedPreferences getPreferences() {
        return MyApplication.instance.getPreferences();
    }

    private synchronized List<StopAlert> getActiveAlerts() {
        final List<StopAlert> active = new ArrayList<StopAlert>();
        for (StopAlert alert : getAlerts()) {
            if (!alert.triggered) {
                active.add(alert);
            }
        }
        return active;
    }

    private StopAlert findAlert(String stopCode, boolean triggered) {
        for (StopAlert alert : getAlerts()) {
            if (alert.stopCode.equals(stopCode) && alert.triggered == triggered) {
                return alert;
            }
        }
        return null;
    }

    /** Removes every stored alert for the stop; true when there was one waiting. */
    private boolean removeAlert(String stopCode) {
        boolean wasActive = false;
        for (int i = getAlerts().size() - 1; i >= 0; i--) {
            final StopAlert alert = getAlerts().get(i);
            if (alert.stopCode.equals(stopCode)) {
                wasActive |= !alert.triggered;
                getAlerts().remove(i);
            }
        }
        return wasActive;
    }

    private synchronized void dropTriggeredAlert(String stopCode) {
        final StopAlert alert = findAlert(stopCode, true);
        if (alert != null) {
            getAlerts().remove(alert);
            saveAlerts();
        }
    }

    // GEOFENCES

    private PendingIntent getTransitionsIntent(Context context) {
        final Intent intent = new Intent(context, ReceiveTransitionsIntentService.class);
        // Play services fills in the transition, so the intent has to stay mutable.
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /** Registers the alert's fence; when notify is set, listeners hear whether it took. */
    private void addFence(Context context, final StopAlert alert, final boolean notify) {
        final Geofence fence = new Geofence.Builder()
                .setRequestId(alert.stopCode)
                .setCircularRegion(alert.lat, alert.lng, ALERT_RADIUS_METRES)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .build();
        // No initial trigger: the alert goes off on coming near the stop, not for being there now.
        final GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(0)
                .addGeofence(fence)
                .build();
        try {
            if (googleApiClient != null && googleApiClient.isConnected()) {
                LocationServices.GeofencingApi.addGeofences(googleApiClient, request, getTransitionsIntent(context))
                        .setResultCallback(new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                onFenceResult(alert, status.isSuccess(), notify);
                            }
                        });
            } else {
                LocationServices.getGeofencingClient(context).addGeofences(request, getTransitionsIntent(context))
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                onFenceResult(alert, true, notify);
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                onFenceResult(alert, false, notify);
                            }
                        });
            }
        } catch (SecurityException e) {
            // no location permission
            onFenceResult(alert, false, notify);
        }
    }

    private void onFenceResult(StopAlert alert, boolean success, boolean notify) {
        if (success) {
            if (notify) {
                notifyAlertSet();
            }
            return;
        }
        if (DebugFlags.enabled) {
            Log.w(TAG, "Geofence for stop alert " + alert.stopCode + " could not be added");
        }
        if (notify) {
            synchronized (this) {
                if (getAlerts().remove(alert)) {
                    saveAlerts();
                }
            }
            notifyAlertCleared();
        }
    }

    private void removeFences(Context context, List<String> stopCodes) {
        final List<String> ids = new ArrayList<String>(stopCodes);
        try {
            if (googleApiClient != null && googleApiClient.isConnected()) {
                LocationServices.GeofencingApi.removeGeofences(googleApiClient, ids);
            } else {
                LocationServices.getGeofencingClient(context).removeGeofences(ids);
            }
        } catch (RuntimeException e) {
            if (DebugFlags.enabled) {
                Log.w(TAG, "Geofences " + ids + " could not be removed", e);
            }
        }
    }

    // NOTIFICATION OF LISTENERS

    private void notifyAlertSet() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (StopAlertListener listener : listeners) {
                    listener.onAlertSet();
                }
            }
        });
    }

    private void notifyAlertCleared() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (StopAlertListener listener : listeners) {
                    listener.onAlertCleared();
                }
            }
        });
    }
}
