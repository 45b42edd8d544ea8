package co.zenbevo.android.lib.alerts.models

/** Alert priority, lowest first. */
enum class AlertPriority {
    Low,
    Medium,
    High;

    companion object {
        /** The constants by ordinal, for values stored as their ordinal. */
        val byOrdinal: List<AlertPriority>
            get() = entries
    }
}
