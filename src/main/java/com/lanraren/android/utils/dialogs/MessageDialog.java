package com.lanraren.android.utils.dialogs;

import android.app.Activity;

import com.lanraren.android.common.ui.AlertHelper;

/** A dialog showing a message under a title, with an OK button. */
public class MessageDialog {
    public static void show(Activity activity, String message, String title) {
        AlertHelper.showMessage(activity, message, title);
    }
}
