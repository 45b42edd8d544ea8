// Stand-in for Compose's AndroidFlingSpline (internal in androidx.compose.animation): Android's scroller spline, the
// share of the fling distance covered at a share of its time and the slope there.
package spline

import kotlin.math.abs

/**
 * Samples the distance share at times i/100 by bisecting the curve parameter; flingPosition
 * interpolates linearly between samples, with their slope as velocity, returning (1, 0) from time
 * 1 on.
 */
object FlingSpline {
    private const val SAMPLES = 100
    private const val START_TENSION = 0.5f
    private const val INFLEXION = 0.35f
    private const val P1 = START_TENSION * INFLEXION
    private const val P2 = 1f - (1f - INFLEXION)
    private val positions = FloatArray(SAMPLES + 1)

    init {
        var xMin = 0f
        for (i in 0 until SAMPLES) {
            val alpha = i.toFloat() / SAMPLES
            var xMax = 1f
            var x: Float
            var coef: Float
            while (true) {
                x = xMin + (xMax - xMin) / 2f
                coef = 3f * x * (1f - x)
                val tx = coef * ((1f - x) * P1 + x * P2) + x * x * x
                if (abs(tx - alpha) < 1e-5f) break
                if (tx > alpha) xMax = x else xMin = x
            }
            positions[i] = coef * ((1f - x) * START_TENSION + x) + x * x * x
        }
        positions[SAMPLES] = 1f
    }

    fun flingPosition(time: Float): FlingPoint {
        val index = (SAMPLES * time).toInt()
        if (index >= SAMPLES) return FlingPoint(1f, 0f)
        val tInf = index.toFloat() / SAMPLES
        val velocity = (positions[index + 1] - positions[index]) * SAMPLES
        return FlingPoint(positions[index] + (time - tInf) * velocity, velocity)
    }

    class FlingPoint(val distanceCoefficient: Float, val velocityCoefficient: Float)
}
