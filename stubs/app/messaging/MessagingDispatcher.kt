package app.messaging

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import java.util.ArrayDeque

/*
 * Stand-in for Firebase Messaging's ServiceStarter as the merged code in app/background/MultiTaskCallable names it
 * (the served one keeps these members private): the queue of messaging events waiting for the service, the service
 * class name once resolved, and the wake lock permission check.
 */
class MessagingDispatcher private constructor() {
    @JvmField
    val pendingIntents: ArrayDeque<Intent> = ArrayDeque()

    @JvmField
    var serviceClassName: String? = null

    private var wakeLockPermission: Boolean? = null

    fun hasWakeLockPermission(context: Context): Boolean =
        wakeLockPermission ?: (context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK) ==
            PackageManager.PERMISSION_GRANTED).also { wakeLockPermission = it }

    companion object {
        private val instance = MessagingDispatcher()

        @JvmStatic
        fun getInstance(): MessagingDispatcher = instance
    }
}
