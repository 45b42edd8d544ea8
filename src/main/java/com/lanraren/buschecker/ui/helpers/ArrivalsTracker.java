package com.lanraren.buschecker.ui.helpers;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanraren.buschecker.MyApplication;

/**
 * Reports each arrivals list shown to the app's analytics tracker, as one "arrivals" event: the action says
 * whether the times were live, timetabled or mixed, the label whether the stop is a favourite and where the
 * list was shown, the value how many rows it had. Nothing is sent while analytics is off (no tracker).
 */
public class ArrivalsTracker {

    public void track(Context context, int count, boolean isRealtime, boolean mixedPredictionTypes,
                      boolean isFavourite, boolean fromStopScreen) {
        Tracker t = MyApplication.instance.getAnalyticsTracker();
        if (t == null) {
            return;
        }
        String action = mixedPredictionTypes ? "mixed" : (isRealtime ? "realtime" : "scheduled");
        String label = (isFavourite ? "favourite" : "stop") + (fromStopScreen ? "_screen" : "_other");
        t.send(new HitBuilders.EventBuilder()
                .setCategory("arrivals")
                .setAction(action)
                .setLabel(label)
                .setValue(count)
                .build());
    }
}
