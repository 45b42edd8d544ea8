package com.google.firebase.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Reaches Firebase Messaging's package-private WakeLockHolder from the app's merged service starter
 * (MultiTaskCallable case 9): starts the messaging service holding a wake lock.
 */
public final class WakeLockAccess {
    private WakeLockAccess() {
    }

    public static ComponentName startWakefulService(Context context, Intent intent) {
        return WakeLockHolder.startWakefulService(context, intent);
    }
}
