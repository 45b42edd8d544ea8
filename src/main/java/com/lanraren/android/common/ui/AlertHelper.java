package com.lanraren.android.common.ui;

import android.app.Activity;
import android.app.AlertDialog;

/** Simple message dialogs. */
public class AlertHelper {
    /** Shows the message with the title and an OK button; nothing when the activity is finishing. */
    public static void showMessage(Activity activity, String message, String title) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
