/*
 * Maps an integer index to either a fixed default for a remote config key or a parser for a remote
 * config value, so one class can stand in for many (Any?) -> Any? functions. Most branches cast
 * the argument to String only as a type check, discard it and return a constant. Branch 2 instead
 * reads a RemoteConfigValueReader and turns its string into JourneyModeFilter entries.
 */
package app.config2

import app.remoteconfig.RemoteConfigValueReader
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.modeFilters.JourneyModeFilter

/**
 * Default values and value parsers for remote config keys; [index] selects which one this instance provides.
 */
class JourneyModeFilterDefaults : (Any?) -> Any? {
    @JvmField
    val index: Int

    /**
     * Without an index, the instance acts as the filter parser at branch 2.
     */
    constructor() {
        index = 2
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(keys: RemoteConfigKeys, index: Int) {
        this.index = index
    }

    /**
     * A wrong argument type throws ClassCastException from the cast before any value is returned.
     */
    override fun invoke(o: Any?): Any? = when (index) {
        0 -> { o as String; 86400000L }
        1 -> { o as String; true }
        2 -> {
            // A null string yields null rather than an empty list. Matching is exact,
            // case-sensitive and untrimmed, so "a, b" splits into "a", "" and "b". Repeated keys
            // stay repeated in the list.
            val value = o as RemoteConfigValueReader
            // Space or comma separated filter keys; unknown keys are skipped
            value.getString()?.split(' ', ',')?.mapNotNull { part ->
                JourneyModeFilter.entries.firstOrNull { it.key == part }
            }
        }
        3 -> { o as String; 4 }
        4 -> { o as String; JourneyModeFilter.defaultFilters }
        5 -> { o as String; false }
        6 -> { o as String; 30 }
        7 -> { o as String; false }
        8 -> { o as String; 300L }
        9 -> { o as String; false }
        10 -> { o as String; 120L }
        11 -> { o as String; true }
        12 -> { o as String; 120L }
        13 -> { o as String; false }
        14 -> { o as String; 3 }
        15 -> { o as String; true }
        16 -> { o as String; 24L }
        17 -> { o as String; 24L }
        18 -> { o as String; "" }
        19 -> { o as String; false }
        20 -> { o as String; true }
        21 -> { o as String; false }
        22 -> { o as String; true }
        23 -> { o as String; false }
        24 -> { o as String; false }
        25 -> { o as String; 5.0f }
        26 -> { o as String; true }
        27 -> { o as String; true }
        28 -> { o as String; "all" }
        else -> { o as String; "" }
    }
}
