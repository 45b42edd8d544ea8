package securitymodel

import app.alerts.ui.ClockDriftResult
import app.security2.ClockDriftReading
import app.security2.DriftFault
import app.util2.ClockAndCurveUtils
import java.time.Clock
import java.time.ZonedDateTime

/**
 * The first clock reading, taken when no earlier one is stored: the device time read from [clock]
 * now is the reference until a trusted time is fetched.
 */
class ClockDriftStart(clock: Clock) : ClockDriftReading {
    override val referenceTime: ZonedDateTime = ClockAndCurveUtils.zonedDateTimeNow(clock)

    /** Tampered when the clock now reads earlier than the reference (wound back since); else within drift. */
    override fun evaluate(clock: Clock): ClockDriftResult =
        if (ClockAndCurveUtils.zonedDateTimeNow(clock).isBefore(referenceTime)) DriftFault.Tampered
        else ClockDriftResult.DriftDetected
}
