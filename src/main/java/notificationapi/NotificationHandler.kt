package notificationapi

/** Handles a remote notification's decoded payload (ZenbeVoMessagingService hands it to each handler). */
interface NotificationHandler {
    fun handleRemoteNotification(notification: String)
}
