package co.zenbevo.android.lib.notifications.impl.models

/** Importance of a notification channel, lowest first (as NotificationManager's levels). */
enum class NotificationImportance {
    MIN,
    LOW,
    DEFAULT,
    HIGH;

    companion object {
        /** Used when a channel gives no importance. */
        @JvmField
        val DEFAULT_VALUE: NotificationImportance = DEFAULT

        val defaultImportance: NotificationImportance
            get() = DEFAULT_VALUE
    }
}
