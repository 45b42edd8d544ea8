package co.zenbevo.android.lib.notifications.impl.models

/**
 * Importance of a notification channel, highest first; the handler maps the ordinals to the
 * platform levels 4 (high), 3 (default), 2 (low) and 1 (min).
 */
enum class NotificationImportance {
    HIGH,
    DEFAULT,
    LOW,
    MIN;

    companion object {
        /** Used when a channel gives no importance. */
        @JvmField
        val DEFAULT_VALUE: NotificationImportance = DEFAULT

        val defaultImportance: NotificationImportance
            get() = DEFAULT_VALUE
    }
}
