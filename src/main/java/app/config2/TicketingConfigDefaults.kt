/*
 * Supplies ticketing defaults by index in the same way as RemoteConfigDefaults: indices 3, 6 and
 * 17 parse a remote reader, and the rest return constants.
 */
package app.config2

import app.remoteconfig.RemoteConfigValueReader
import java.time.ZoneId
import travel.ticketless.app.usecase.ticketingType.TicketingTypeParser
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType

class TicketingConfigDefaults(val index: Int) : (Any?) -> Any? {

    @Suppress("UNUSED_PARAMETER")
    constructor(settings: RemoteConfigSettings, index: Int) : this(index)

    override fun invoke(value: Any?): Any? =
        when (index) {
            0 -> true
            1 -> 336L
            2 -> 120L
            // ZoneId.of throws a RuntimeException subclass for malformed or unknown ids, and that
            // case maps to null. So "Europe/Paris" parses, while "Nowhere/Zone" yields null
            // instead of crashing.
            3 -> (value as RemoteConfigValueReader).getString()?.let {
                try {
                    ZoneId.of(it)
                } catch (e: RuntimeException) {
                    null
                }
            }
            // Fixed zone of the same type as the parsed result at index 3.
            4 -> ZoneId.of("Europe/London")
            5 -> 30L
            // Lowercased but untrimmed, so a ", " separator leaves an empty token.
            6 -> (value as RemoteConfigValueReader).getString()?.split(' ', ',')?.map { it.lowercase() }
            7 -> emptyList<String>()
            8 -> 3L
            9 -> false
            10 -> "00000000-0000-0000-0000-000000000000"
            11 -> true
            12 -> "cityhub"
            13 -> false
            14 -> 1L
            15 -> 5L
            16 -> false
            // Unparseable tokens are dropped. takeIf turns a list with no valid types into null,
            // so this never returns an empty list. For example, "mobile, bogus" keeps only the
            // parsed mobile type.
            17 -> (value as RemoteConfigValueReader).getString()?.split(' ', ',')?.map { it.trim().lowercase() }
                ?.mapNotNull { TicketingTypeParser.parse(it) }?.takeIf { it.any() }
            18 -> listOf(TicketingType.Mobile)
            19 -> 50
            20 -> TicketingType.Mobile
            21 -> false
            22 -> "YOUR_CLIENT_ID"
            23 -> false
            24 -> false
            25 -> false
            26 -> 86400000L
            27 -> false
            28 -> "transit_stops, routes, places"
            else -> true
        }
}
