package app.config2

import app.remoteconfig.RemoteConfigValueReader
import java.util.Locale

/**
 * Default values and value parsers for remote config keys; [index] selects which one this instance provides.
 */
class LocaleAndWeightDefaults : (Any?) -> Any? {
    @JvmField
    val index: Int

    /**
     * The no-argument form selects index 4, the locale parser.
     */
    constructor() {
        index = 4
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(keys: RemoteConfigKeys, index: Int) {
        this.index = index
    }

    override fun invoke(o: Any?): Any? = when (index) {
        0 -> { o as String; "" }
        1 -> { o as String; emptySet<Any>() }
        2 -> { o as String; true }
        3 -> { o as String; "ExampleTransit" }
        4 -> {
            val value = o as RemoteConfigValueReader
            // A null string yields null rather than falling back to a default locale.
            value.getString()?.let { Locale.forLanguageTag(it) }
        }
        5 -> { o as String; false }
        6 -> { o as String; true }
        7 -> { o as String; true }
        8 -> { o as String; false }
        9 -> { o as String; false }
        10 -> { o as String; false }
        11 -> { o as String; 50 }
        12 -> { o as String; "" }
        13 -> { o as String; 50 }
        14 -> { o as String; "48" }
        15 -> { o as String; "73" }
        // Read on every call, so it follows the default locale at call time.
        16 -> { o as String; Locale.getDefault() }
        17 -> { o as String; "" }
        18 -> { o as String; "50" }
        19 -> { o as String; "" }
        20 -> { o as String; true }
        21 -> {
            val value = o as RemoteConfigValueReader
            // Entries of the form "name:weight", separated by spaces or commas; empty parts are dropped
            value.getString()?.split(' ', ',')?.filter { it.isNotEmpty() }?.associate {
                // Each entry needs ':' followed by a float, or this throws. Example: "A:2, B:0.5"
                // gives {A=2.0, B=0.5}; an empty value gives no weights; a repeated name keeps
                // its last weight.
                val parts = it.split(':')
                parts[0] to parts[1].toFloat()
            } ?: mapOf("Alsalin" to 4.0f)
        }
        22 -> { o as String; 4 }
        23 -> { o as String; mapOf("Alsalin" to 4.0f) }
        24 -> { o as String; true }
        25 -> { o as String; 1170 }
        26 -> { o as String; false }
        27 -> { o as String; 3.0f }
        28 -> { o as String; 120L }
        else -> { o as String; false }
    }
}
