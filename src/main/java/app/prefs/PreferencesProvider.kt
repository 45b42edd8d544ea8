package app.prefs

/** Gives the user's app preferences, such as when ticket reminders go out. */
interface PreferencesProvider {
    fun preferences(): Preferences

    interface Preferences {
        /** The minute of the day (0 = midnight) at which a ticket's reminder is shown. */
        fun notificationMinuteOfDay(): Int
    }
}
