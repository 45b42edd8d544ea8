package app.billing2

import java.time.Clock
import java.time.ZonedDateTime

/** When an ad was last let through, read off [clock]; [TimedAdDelegate] sets [lastShown]. */
class BillingResults(val clock: Clock) {
    var lastShown: ZonedDateTime? = null
}
