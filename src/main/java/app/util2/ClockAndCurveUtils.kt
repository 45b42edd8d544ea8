package app.util2

import java.math.BigInteger
import java.security.spec.ECFieldFp
import java.security.spec.ECParameterSpec
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

object ClockAndCurveUtils {
    fun daysToDuration(days: Int): Duration {
        // Duration.ofDays counts each day as exactly 24 hours, ignoring zone changes; negative
        // days give a negative duration.
        return Duration.ofDays(days.toLong())
    }

    @JvmStatic
    fun Clock.todayDate(): LocalDate {
        return LocalDate.now(this)
    }

    fun Clock.localDateTimeNow(): LocalDateTime {
        return LocalDateTime.now(this)
    }

    fun Clock.zonedDateTimeNow(): ZonedDateTime {
        return ZonedDateTime.now(this)
    }

    // The clock readings above as plain calls, under the names their callers use.
    @JvmStatic
    fun now(clock: Clock): ZonedDateTime = clock.zonedDateTimeNow()

    @JvmName("zonedDateTimeNowOf")
    fun zonedDateTimeNow(clock: Clock): ZonedDateTime = clock.zonedDateTimeNow()

    @JvmName("todayDateOf")
    fun todayDate(clock: Clock): LocalDate = clock.todayDate()

    @JvmName("localDateTimeNowOf")
    fun localDateTimeNow(clock: Clock): LocalDateTime = clock.localDateTimeNow()

    fun days(days: Int): Duration = daysToDuration(days)

    /** The instant in the device's time zone. */
    fun toZonedDateTime(instant: Instant): ZonedDateTime = instant.atZone(ZoneId.systemDefault())

    // Checks y^2 == x^3 + a*x + b (mod p) for a curve over a prime field.
    fun isPointOnCurve(x: BigInteger, y: BigInteger, curve: ECParameterSpec): Boolean {
        val a = curve.curve.a
        val b = curve.curve.b
        // Cast throws ClassCastException for curves over binary fields.
        val p = (curve.curve.field as ECFieldFp).p

        // Both sides are reduced mod p, so an x or y outside [0, p) passes if congruent.
        val y2 = y.pow(2).mod(p)
        val x3ab = x.pow(3).add(a.multiply(x)).add(b).mod(p)

        return y2 == x3ab
    }
}
