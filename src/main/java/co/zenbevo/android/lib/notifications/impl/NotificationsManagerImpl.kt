package co.zenbevo.android.lib.notifications.impl

import androidx.core.app.NotificationManagerCompat

/** The notifications manager as the info panel (InfoPanelCallback kind 5) asks whether notifications are on. */
interface NotificationsManagerImpl {
    fun notificationHelper(): NotificationHelper

    /** The system's notification manager. */
    class NotificationHelper(val notificationManager: NotificationManagerCompat)
}
