/*
 * Derives values by index from the live RemoteConfigSettings rather than from constants.
 */
package app.config2

import app.remoteconfig.RemoteConfigValueReader
import travel.ticketless.app.usecase.ticketingType.TicketingTypeParser
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType

class TicketingTypeResolver(val settings: RemoteConfigSettings, val index: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? =
        when (index) {
            // A parsed type is kept only if settings allows it. A null string, an unknown name or
            // a disallowed type all fall back to Mobile.
            0 -> (value as RemoteConfigValueReader).getString()
                ?.let { TicketingTypeParser.parse(it)?.takeIf { it in settings.allowedTicketingTypes } }
                ?: TicketingType.Mobile
            // Seconds to milliseconds, then scaled; for example, a throttle of 30 with a
            // multiplier of 2 gives 60000.
            1 -> (settings.nearbyStopsRequestThrottleSeconds * 1000 * settings.rtiCacheTimeMultiplier).toLong()
            2 -> settings.userRefreshIntervalMs
            3 -> settings.agencyBackgroundRefreshMins
            else -> settings.userRefreshIntervalMs
        }
}
