/*
 * Maps an integer index to a fixed default value or to a parser for a raw remote value, so one
 * class can serve many config entries, each through its own instance. Some parser entries, such as
 * 16 and 20, sit next to an index that returns a fixed value of the same shape, here a two-item
 * list.
 */
package app.config2

import app.remoteconfig.RemoteConfigValueReader
import co.zenbevo.android.lib.models_common.validation.ValidationType

class RemoteConfigDefaults(val index: Int) : (Any?) -> Any? {

    /**
     * Ignores settings so that this class can be built with the same (settings, index) arguments
     * as TicketingTypeResolver.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(settings: RemoteConfigSettings, index: Int) : this(index)

    override fun invoke(value: Any?): Any? =
        when (index) {
            0 -> false
            1 -> "openid profile email offline_access api"
            // Splits on commas and spaces, then drops tokens that are empty, non-numeric or
            // outside 0..1 and sorts the rest. For example, "0.7, 1.5,x,0.3" gives [0.3, 0.7]. A
            // null string gives null.
            2 -> 604800000L
            3 -> false
            4 -> false
            5 -> 86400000L
            6 -> 300L
            7 -> 1440L
            // Tokens are trimmed and lowercased but not filtered, so "A, B" yields "a", "", "b".
            8 -> 604800000L
            9 -> 1000L
            10 -> 10000L
            11 -> 16f
            12 -> 14f
            13 -> 60L
            14 -> 60L
            15 -> true
            16 -> (value as RemoteConfigValueReader).getString()?.split(',', ' ')
                ?.mapNotNull { it.toDoubleOrNull()?.takeIf { it.toDouble() in 0.0..1.0 } }
                ?.sorted()
            17 -> listOf(0.3, 0.7)
            18 -> 86400000L
            19 -> true
            20 -> (value as RemoteConfigValueReader).getString()?.split(',', ' ')
                ?.mapNotNull { it.toDoubleOrNull()?.takeIf { it.toDouble() in 0.0..1.0 } }
                ?.sorted()
            21 -> listOf(0.3, 0.7)
            22 -> (value as RemoteConfigValueReader).getString()?.split(' ', ',')?.map { it.trim().lowercase() }
            23 -> 50.0
            24 -> 10L
            // Splits on commas only and matches trimmed names case-sensitively. Unknown names are
            // dropped and duplicates collapse in the set.
            25 -> (value as RemoteConfigValueReader).getString()?.split(',')?.mapNotNull {
                when (it.trim()) {
                    "Smartcard" -> ValidationType.Smartcard
                    "UTBarcode" -> ValidationType.UTBarcode
                    "BarcodeImage" -> ValidationType.BarcodeImage
                    "AlsalinBarcode" -> ValidationType.AlsalinBarcode
                    "LothianVisualValidation" -> ValidationType.LothianVisualValidation
                    "HexTagVisualValidation" -> ValidationType.HexTagVisualValidation
                    "AgencyVisualValidation" -> ValidationType.AgencyVisualValidation
                    else -> null
                }
            }?.toSet()
            26 -> false
            27 -> 3
            28 -> 20L
            else -> 90
        }
}
