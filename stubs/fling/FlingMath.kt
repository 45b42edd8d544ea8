// Stand-in for Compose's FlingCalculator (internal in androidx.compose.animation, out of the app's reach): the
// fling distance and duration Android's scroller gives a start velocity, from [friction] and [physicalCoeff].
package fling

import spline.DecelerationRate
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

class FlingMath {
    var friction = 0f
    var physicalCoeff = 0f

    /** ln(0.35 × |velocity| / (friction × physicalCoeff)). */
    fun splineDeceleration(velocity: Float): Double = ln(0.35f * abs(velocity) / (friction * physicalCoeff).toDouble())

    fun flingInfo(velocity: Float): FlingInfo {
        val deceleration = splineDeceleration(velocity)
        val rateMinusOne = DecelerationRate.value - 1.0
        val distance = (friction * physicalCoeff * exp(DecelerationRate.value / rateMinusOne * deceleration)).toFloat()
        val duration = (1000.0 * exp(deceleration / rateMinusOne)).toLong()
        return FlingInfo(velocity, distance, duration)
    }

    /** A fling: its start velocity, total distance and duration in milliseconds. */
    class FlingInfo(val initialVelocity: Float, val distance: Float, val duration: Long)
}
