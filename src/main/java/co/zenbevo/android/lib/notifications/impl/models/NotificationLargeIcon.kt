package co.zenbevo.android.lib.notifications.impl.models

/** The large icon a notification shows: [FALLBACK] is the app's small logo. */
enum class NotificationLargeIcon {
    FALLBACK,
}
