/*
 * Returns, for a fixed integer index, either a constant default for a remote config key or a
 * parser that turns a remote string into a set of TransitStopFilterType values. Constant branches
 * only cast the argument to String, which throws ClassCastException for other types, and then
 * ignore it. Indices above 28 or below 0 fall to the else branch and return false.
 */
package app.config2

import app.remoteconfig.RemoteConfigValueReader
import java.util.Locale
import travel.ticketless.app.usecase.transitFilters.TransitStopFilterType

/**
 * Default values and value parsers for remote config keys; [index] selects which one this instance provides.
 */
class TransitFilterDefaults : (Any?) -> Any? {
    @JvmField
    val index: Int

    /**
     * Without an index, the instance acts as the filter type parser at branch 19.
     */
    constructor() {
        index = 19
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(keys: RemoteConfigKeys, index: Int) {
        this.index = index
    }

    override fun invoke(o: Any?): Any? = when (index) {
        0 -> { o as String; 5 }
        1 -> { o as String; false }
        2 -> { o as String; 20 }
        3 -> { o as String; 1440L }
        4 -> { o as String; 20000L }
        5 -> { o as String; 180000L }
        6 -> { o as String; 300000L }
        7 -> { o as String; false }
        8 -> { o as String; 10 }
        9 -> { o as String; false }
        10 -> { o as String; true }
        11 -> { o as String; true }
        12 -> { o as String; 300000L }
        13 -> { o as String; 1440L }
        14 -> { o as String; 240L }
        15 -> { o as String; 240L }
        16 -> { o as String; 30000L }
        17 -> { o as String; false }
        18 -> { o as String; 1L }
        19 -> {
            // Tokens are trimmed and lowercased with Locale.ROOT, so "X,x" yields a single entry
            // if an entry named X exists. Empty tokens and unknown names match nothing and are
            // dropped. A null string returns null rather than an empty set.
            val value = o as RemoteConfigValueReader
            // Space or comma separated filter type names, matched case-insensitively; unknown names are skipped
            value.getString()
                ?.split(' ', ',')
                ?.map { it.trim().lowercase(Locale.ROOT) }
                ?.mapNotNull { name ->
                    TransitStopFilterType.entries.firstOrNull { it.name.lowercase(Locale.ROOT) == name }
                }
                ?.toSet()
        }
        20 -> { o as String; 14L }
        21 -> { o as String; 1440L }
        22 -> { o as String; 0.3 }
        23 -> { o as String; 6L }
        24 -> { o as String; 604800L }
        25 -> { o as String; false }
        26 -> { o as String; false }
        27 -> { o as String; 2 }
        28 -> { o as String; true }
        else -> { o as String; false }
    }
}
