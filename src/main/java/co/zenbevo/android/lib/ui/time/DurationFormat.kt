package co.zenbevo.android.lib.ui.time

/** Duration formatting settings. */
object DurationFormat {
    /**
     * The units a duration is broken into, largest first; formatters walk them in this ordinal
     * order down to the smallest unit asked for.
     */
    enum class Unit {
        DAY,
        HOUR,
        MINUTE,
        SECOND,
    }
}
