package delegation

import android.app.NotificationManager
import android.content.Context
import android.os.Binder
import android.util.Log
import app.alerts.ui.LocationUtils
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Hands the app's notifications to Google Play services to post (Android 10 and up), or takes them
 * back, and notes in the messaging preferences that this was set up. Only the app itself may do
 * it; [completion] gets its result whatever happens.
 */
class ProxyNotificationTask(
    private val context: Context,
    private val enabled: Boolean,
    private val completion: TaskCompletionSource<Void?>,
) : Runnable {
    override fun run() {
        try {
            if (Binder.getCallingUid() != context.applicationInfo.uid) {
                Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.packageName)
                return
            }
            LocationUtils.getMessagingPreferences(context).edit().putBoolean("proxy_notification_initialized", true).apply()
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            if (enabled) {
                notificationManager.notificationDelegate = "com.google.android.gms"
            } else if ("com.google.android.gms" == notificationManager.notificationDelegate) {
                notificationManager.notificationDelegate = null
            }
        } finally {
            completion.trySetResult(null)
        }
    }
}
