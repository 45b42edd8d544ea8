package com.lanraren.buschecker.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.lanraren.buschecker.datamodel.v2.PlacePoint;

/** Dialogs about a place the map shows. */
public class PlaceDialogs {
    /** Shows the place's name (with its details) and locality. */
    public static void show(Activity activity, PlacePoint place) {
        if (place == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(place.getNicknameOrNameWithInfo())
                .setMessage(place.localityName)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
