package com.lanraren.buschecker.ui.helpers;

import android.Manifest;
import android.app.Activity;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;

import com.lanraren.android.common.util.PermissionUtils;
import com.lanraren.android.utils.dialogs.MessageDialog;
import com.lanraren.buschecker.datamodel.v2.TransitStop;
import com.lanraren.buschecker.managers.StopAlertManager;
import com.lanraren.buscheckeruklite.R;

/** The stop screen's side of stop alerts: its menu item, setting and clearing, and the messages. */
public class StopAlertHelper {

    /** Request code of the location permission asked for before an alert is set. */
    private static final int LOCATION_PERMISSION_REQUEST = 2;

    /** Shows whether the stop has an alert: the item offers to clear it, or to set one. Hidden without a stop. */
    public static void updateMenuItem(MenuItem item, TransitStop stop) {
        if (item == null) {
            return;
        }
        if (stop == null) {
            item.setVisible(false);
            return;
        }
        item.setVisible(true);
        if (StopAlertManager.getInstance().hasAlert(stop.primaryCode)) {
            item.setTitle(R.string.stop_alert_clear);
            item.setIcon(R.drawable.ic_stop_alert_on);
        } else {
            item.setTitle(R.string.stop_alert_set);
            item.setIcon(R.drawable.ic_stop_alert_off);
        }
    }

    /**
     * Clears the stop's alert, or sets one. Setting needs the location permission: without it the
     * permission is asked for (request code 2) and the caller toggles again once it is granted.
     */
    public static void toggleAlert(Activity activity, TransitStop stop) {
        if (stop == null) {
            return;
        }
        final StopAlertManager manager = StopAlertManager.getInstance();
        if (manager.hasAlert(stop.primaryCode)) {
            manager.clearAlert(activity, stop.primaryCode);
        } else if (!PermissionUtils.hasLocationPermission(activity)) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        } else {
            manager.setAlert(activity, stop);
        }
    }

    /** Confirms a new alert. */
    public static void showAlertSet(Activity activity) {
        MessageDialog.show(activity, activity.getString(R.string.stop_alert_set_message),
                activity.getString(R.string.stop_alert_note_title));
    }

    /** The notice of an alert that went off, shown when the user opens its notification. */
    public static void showAlertNotice(Activity activity, String stopCode) {
        MessageDialog.show(activity, activity.getString(R.string.stop_alert_notice_template,
                StopAlertManager.getInstance().getStopName(stopCode)), activity.getString(R.string.stop_alert_note_title));
    }

    /** Tells the user, while the screen is open, that they are near the stop of an alert. */
    public static void showAlertTriggered(Activity activity, String stopCode) {
        MessageDialog.show(activity, activity.getString(R.string.stop_alert_note_text_template,
                StopAlertManager.getInstance().getStopName(stopCode)), activity.getString(R.string.stop_alert_note_title));
    }
}
