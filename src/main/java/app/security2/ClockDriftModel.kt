/*
 * Holds a device time, a reference time and two tolerance windows in minutes, and sorts the gap
 * between those times into expired, tampered or drift detected. equals, hashCode and toString use
 * all four fields, so two models with the same values count as the same.
 */
package app.security2

import app.alerts.ui.ClockDriftResult
import app.util2.ClockAndCurveUtils
import java.time.Clock
import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

class ClockDriftModel(
  val deviceTime: ZonedDateTime,
  override val referenceTime: ZonedDateTime,
  val windback: Long,
  val windforward: Long
) : ClockDriftReading {

  /**
   * Worked case with windback 5 and windforward 10: a device 12 minutes ahead gives 720000 >
   * 600000 and Expired; a device 6 minutes behind gives -360000 < -300000 and Tampered; a device 3
   * minutes ahead falls through to DriftDetected.
   */
  override fun evaluate(clock: Clock): ClockDriftResult {
    val backward = TimeUnit.MINUTES.toMillis(windback)
    val forward = TimeUnit.MINUTES.toMillis(windforward)
    return when {
      Duration.between(referenceTime, deviceTime).toMillis() > forward -> DriftFault.Expired
      // The second test reads the passed clock, so the result also depends on when evaluate runs:
      // the clock being more than windback behind the reference counts as Tampered.
      Duration.between(referenceTime, deviceTime).toMillis() < -backward ||
          Duration.between(ClockAndCurveUtils.zonedDateTimeNow(clock), referenceTime).toMillis() > backward -> DriftFault.Tampered
      else -> ClockDriftResult.DriftDetected
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ClockDriftModel) return false

    if (deviceTime != other.deviceTime) return false
    if (referenceTime != other.referenceTime) return false
    if (windback != other.windback) return false
    if (windforward != other.windforward) return false

    return true
  }

  /**
   * This combines the same four fields that equals compares, so equal models always hash alike.
   */
  override fun hashCode(): Int {
    var result = deviceTime.hashCode()
    result = 31 * result + referenceTime.hashCode()
    result = 31 * result + windback.hashCode()
    result = 31 * result + windforward.hashCode()
    return result
  }

  override fun toString(): String {
    return "ClockDriftModel(deviceTime=$deviceTime, referenceTime=$referenceTime, windback=$windback, windforward=$windforward)"
  }

  companion object
}
