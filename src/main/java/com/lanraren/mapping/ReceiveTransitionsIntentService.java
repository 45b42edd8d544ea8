/*
 * Handles geofence events that the location services deliver as intents. On an error, code 1000
 * wipes every stored stop alert and shows a plain notification, while other codes are only logged
 * when debug flags are on. An enter or exit transition gathers the request ids of the triggered
 * geofences and looks up the first one's stop name. It then passes all the ids to StopAlertManager
 * and shows a stop alert notification that reopens TransitMapActivity with those ids.
 */
package com.lanraren.mapping;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.lanraren.android.config.AppConfig;
import com.lanraren.buschecker.alerts.AlertSoundProvider;
import com.lanraren.buschecker.managers.StopAlertManager;
import com.lanraren.buschecker.ui.activity.TransitMapActivity;
import com.lanraren.buscheckeruklite.R;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

public class ReceiveTransitionsIntentService extends IntentService {

    private static final String LOG_TAG = ReceiveTransitionsIntentService.class.getSimpleName();

    public ReceiveTransitionsIntentService() {
        super("ReceiveTransitionsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent receiveIntent) {

        if(AppConfig.DebugFlags.enabled) {
            Log.i(LOG_TAG, "*** - BUS CHECKER - GEOFENCE INTENT RECEIVED");
        }

        new Intent().addCategory("fatgeo.CATEGORY_LOCATION_SERVICES");
        final GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(receiveIntent);

        // Intercept the LocationGeoFence Special event if the system removes all.
        if (geofencingEvent.hasError()) {
            final int errorCode = geofencingEvent.getErrorCode();
            switch (errorCode) {
                case 1000: // Geofence service not available
                    // Alerts are cleared before the user is told, so StopAlertManager holds none
                    // whose geofence the system has dropped.
                    StopAlertManager.getInstance().clearAllAlerts();
                    showNotification(getString(R.string.geofences_system_deleted_title),
                            getString(R.string.geofences_system_deleted));
                    break;
                default:
                    if (AppConfig.DebugFlags.enabled)
                        Log.e(LOG_TAG, "Receive LocationGeoFence Intent error.  Code: " + errorCode);
                    break;
            }
        } else {
            final int transition = geofencingEvent.getGeofenceTransition();
            // Entered (1) or exited (2) a geofence
            if ((transition == 1) | (transition == 2)) {
                // Build a notification, and alert
                final List<Geofence> triggeredFences = geofencingEvent.getTriggeringGeofences();
                // Request ids are copied in the order the event lists them; an empty list yields
                // an empty array.
                final String[] triggeredFenceIds = new String[triggeredFences.size()];
                for (int idx = 0; idx < triggeredFences.size(); idx++) {
                    final Geofence fence = triggeredFences.get(idx);
                    triggeredFenceIds[idx] = fence.getRequestId();
                }

                // Only the first triggered fence names the stop in the notification, even when
                // several fired together; with no fences the text falls back to "your stop".
                String stopName = ((triggeredFenceIds.length > 0) ? StopAlertManager.getInstance().getStopName(triggeredFenceIds[0]) : "your stop");
                // The ids are handed over before the notification is posted, so an exception here
                // means no notification is shown.
                StopAlertManager.getInstance().handleTriggeredAlerts(triggeredFenceIds);
                showStopAlertNotification(stopName, triggeredFenceIds);
            }
        }
    }

    /**
     * Builds a notification whose tap opens TransitMapActivity over its parent back stack,
     * carrying the triggered ids in an extra. Request code 0 with FLAG_UPDATE_CURRENT means every
     * stop alert reuses one PendingIntent and replaces its extras, so tapping any notification
     * delivers the latest ids.
     */
    private void showStopAlertNotification(String stopName, String[] stopIds) {
        // Creates an Intent for the Activity
        Intent notifyIntent = new Intent(getApplicationContext(), TransitMapActivity.class);
        // The action and the extra key are literal strings; whatever reads this launch intent must
        // use the same values.
        notifyIntent.setAction("LaunchFromStopAlertNotification");
        notifyIntent.putExtra("Extra_StopAlertIDs", stopIds);
        // Sets the Activity to start in a new, empty task
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the back stack for the Intent
        stackBuilder.addParentStack(TransitMapActivity.class);
        // Adds the Intent to the top of the stack
        stackBuilder.addNextIntent(notifyIntent);
        // Gets a PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder noteBuilder = new NotificationCompat.Builder(this);
        // The vibration pattern is 0 ms wait, 200 ms on, 100 ms off, 200 ms on; auto-cancel
        // removes the notification once tapped.
        noteBuilder.setSmallIcon(R.drawable.stopalert_small_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.main_icon))
                .setAutoCancel(true)
                .setVibrate(new long[]{0, 200, 100, 200})
                .setSound(AlertSoundProvider.getInstance().getAlertSoundUri()) // Can change the note noise
                .setContentTitle(getString(R.string.stop_alert_note_title))
                .setContentText(getString(R.string.stop_alert_note_text_template, stopName))
                .setContentIntent(resultPendingIntent);


        NotificationManager noteMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //Apply blue led flash
        Notification note = noteBuilder.build();
        note.ledARGB = Color.BLUE;
        // Id 1 makes a newer stop alert replace the previous one, while keeping it apart from id
        // 0, which showNotification uses.
        noteMgr.notify(1, note);
    }

    /**
     * Posts an informational notification with no tap action, a stronger 400 ms double vibration
     * and the default notification sound; it is not auto-cancelled.
     */
    private void showNotification(String title, String text) {
        NotificationCompat.Builder noteBuilder = new NotificationCompat.Builder(this);
        noteBuilder.setSmallIcon(R.drawable.stopalert_small_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.main_icon))
                .setVibrate(new long[]{0, 400, 100, 400})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentTitle(title)
                .setContentText(text);

        NotificationManager noteMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //Apply blue led flash
        Notification note = noteBuilder.build();
        note.ledARGB = Color.BLUE;
        // Id 0 keeps this apart from stop alerts, so both can be visible at once; a repeat
        // replaces the earlier one.
        noteMgr.notify(0, note);
    }
}
