package com.google.firebase.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Reaches Firebase Messaging's package-private WakeLockHolder from the app's merged service starter
 * (MultiTaskCallable case 9, CallbackAdapter kind 3): starts the messaging service holding a wake lock, and
 * releases it when the intent's work is done.
 */
public final class WakeLockAccess {
    private WakeLockAccess() {
    }

    public static ComponentName startWakefulService(Context context, Intent intent) {
        return WakeLockHolder.startWakefulService(context, intent);
    }

    public static void completeWakefulIntent(Intent intent) {
        WakeLockHolder.completeWakefulIntent(intent);
    }
}
