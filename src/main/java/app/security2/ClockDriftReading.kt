package app.security2

import app.alerts.ui.ClockDriftResult
import java.time.Clock
import java.time.ZonedDateTime

/**
 * A clock check: the device time against a trusted [referenceTime], judged by [evaluate].
 */
interface ClockDriftReading {
    val referenceTime: ZonedDateTime

    fun evaluate(clock: Clock): ClockDriftResult
}
