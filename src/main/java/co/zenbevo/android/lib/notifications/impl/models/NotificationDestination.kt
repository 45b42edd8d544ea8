package co.zenbevo.android.lib.notifications.impl.models

/**
 * Where tapping a remote notification leads; the handler opens the app's main screen for [APP],
 * the one destination it knows.
 */
enum class NotificationDestination {
    APP;

    companion object {
        /** Used when a notification names no destination. */
        @JvmField
        val DEFAULT_VALUE: NotificationDestination = APP
    }
}
