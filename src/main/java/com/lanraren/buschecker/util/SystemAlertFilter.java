package com.lanraren.buschecker.util;

import android.content.SharedPreferences;

import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.datamodel.v2.SystemAlert;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Keeps each system alert from being shown twice: the texts shown are kept in the preferences. */
public class SystemAlertFilter {
    private static final String SEEN_KEY = "seen_system_alerts";

    /** The alerts not shown before (now marked shown); null for no alerts. */
    public static List<SystemAlert> filterUnseen(List<SystemAlert> alerts) {
        if (alerts == null) {
            return null;
        }
        final SharedPreferences prefs = MyApplication.instance.getPreferences();
        final Set<String> seen = new HashSet<>(prefs.getStringSet(SEEN_KEY, new HashSet<String>()));
        final List<SystemAlert> unseen = new ArrayList<>();
        for (SystemAlert alert : alerts) {
            if (alert != null && alert.alertText != null && seen.add(alert.alertText)) {
                unseen.add(alert);
            }
        }
        prefs.edit().putStringSet(SEEN_KEY, seen).apply();
        return unseen;
    }
}
