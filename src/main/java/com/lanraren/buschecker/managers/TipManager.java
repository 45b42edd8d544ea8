package com.lanraren.buschecker.managers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Shows each tip once: a tip already shown (kept in the preferences) is not shown again. */
public class TipManager {
    private static TipManager instance;

    public static synchronized TipManager getInstance() {
        if (instance == null) {
            instance = new TipManager();
        }
        return instance;
    }

    /** Marks the tip shown; true the first time only. */
    public boolean showTip(Activity activity, Tip tip) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        final String key = "tip_shown_" + tip.name();
        if (prefs.getBoolean(key, false)) {
            return false;
        }
        prefs.edit().putBoolean(key, true).apply();
        return true;
    }
}
