/*
 * Supplies trip and screen defaults by index. Most entries are constants, and a few convert or
 * parse the incoming value. Index 4 and 11 pass the value through DoubleConverter, while 15 and 22
 * read a string from a RemoteConfigValueReader.
 */
package app.config2

import app.remoteconfig.RemoteConfigValueReader
import conversions.DoubleConverter
import travel.ticketless.app.extensions.TripEventProcessors

class TripConfigDefaults(val index: Int) : (Any?) -> Any? {

    @Suppress("UNUSED_PARAMETER")
    constructor(settings: RemoteConfigSettings, index: Int) : this(index)

    override fun invoke(value: Any?): Any? =
        when (index) {
            0 -> 30L
            1 -> 3
            2 -> 500.0
            3 -> {
                listOf("operator", "travel", "tickets", "more")
            }
            // value must be a Double or null; any other type throws ClassCastException at the
            // cast.
            4 -> DoubleConverter.convert(value as Double?)
            5 -> "time.google.com"
            6 -> 15L
            7 -> 30L
            8 -> 30L
            9 -> "about:local"
            10 -> 345600000.0
            11 -> DoubleConverter.convert(value as Double?)
            12 -> 60L
            13 -> 30000L
            14 -> 300000L
            15 -> {
                // Exact, case-sensitive matches pick 0, 1 or 2. A null or unrecognised string
                // gives 1, the same as "nearby".
                when ((value as RemoteConfigValueReader).getString()) {
                    "saved" -> 0
                    "nearby" -> 1
                    "show" -> 2
                    else -> 1
                }
            }
            16 -> 1440L
            17 -> 300000L
            18 -> 300L
            19 -> ""
            20 -> true
            21 -> 24L
            22 -> {
                (value as RemoteConfigValueReader).getString()?.split(",")?.mapNotNull {
                    when (it.trim()) {
                        "timer" -> TripEventProcessors.Timer
                        "beacon" -> TripEventProcessors.Beacon
                        else -> null
                    }
                }?.toSet()
            }
            23 -> {
                // Fixed set of both processors, the same type as the parsed result at index 22.
                setOf(TripEventProcessors.Beacon, TripEventProcessors.Timer)
            }
            24 -> 120L
            25 -> 500L
            26 -> 500L
            27 -> 1
            28 -> 2L
            else -> {
                "eyJmb3JtYXRzIjpbeyJwYXR0ZXJuIjoiXnVybjpoeHQ6aXB0c3JcXC5vcmc6WzAtOWEtZkEtRl17MSw4fTpbMC05YS1mQS1GXXsxLDh9JCJ9LHsicGF0dGVybiI6Il51cm46bWlwOlswLTlhLWZBLUZdezEsMn06WzAtOWEtZkEtRl17MSwyfTpbMC05YS1mQS1GXXsxLDZ9OlswLTlhLWZBLUZdezEsMn06WzAtOWEtZkEtRl17MSw2fTpbMC05YS1mQS1GXXswLDR9OltBLVpdezJ9JCJ9XX0="
            }
        }
}
