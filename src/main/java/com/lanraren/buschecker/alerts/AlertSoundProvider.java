package com.lanraren.buschecker.alerts;

import android.media.RingtoneManager;
import android.net.Uri;

/** The sound a stop alert plays: the device's default notification sound. */
public class AlertSoundProvider {
    private static final AlertSoundProvider instance = new AlertSoundProvider();

    public static AlertSoundProvider getInstance() {
        return instance;
    }

    public Uri getAlertSoundUri() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }
}
