package com.lanraren.android.utils.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

/** A dialog showing a message under a title, with an OK button. */
public class MessageDialog {
    public static void show(Activity activity, String message, String title) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
