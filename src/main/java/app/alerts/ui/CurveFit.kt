/*
 * Keeps two tracking ring buffers in step with incoming samples and fits a least-squares
 * polynomial of degree at most two. update clears both buffers on a reset sample or after a gap of
 * more than 40 between live samples, and passes non-live samples to add. fitPolynomial builds the
 * power basis and orthonormalises it by Gram-Schmidt using dot. It then back-substitutes through
 * the triangular projections, writing coefficients constant term first.
 */
package app.alerts.ui

import input.Sample
import input.SampleChecks
import tracking.RingBuffer
import vehicle.display.TrackState
import kotlin.math.sqrt

fun vehicle.display.TrackState.update(sample: Sample) {
    val yBuffer = y as RingBuffer
    val xBuffer = x as RingBuffer
    if (SampleChecks.isReset(sample)) {
        xBuffer.samples.fill(null)
        xBuffer.index = 0
        yBuffer.samples.fill(null)
        yBuffer.index = 0
        lastTime = 0L
    }
    val time = sample.timestamp
    if (!SampleChecks.isLive(sample)) {
        sample.timedValues?.forEach {
            add(it.time, it.value)
        }
        add(time, sample.value)
    }
    // Order matters: the reset branch sets lastTime to 0 before this gap test, so a live reset
    // sample with timestamp above 40 clears the buffers a second time; lastTime then takes the
    // sample time on every call.
    if (SampleChecks.isLive(sample) && time - lastTime > 40L) {
        xBuffer.samples.fill(null)
        xBuffer.index = 0
        yBuffer.samples.fill(null)
        yBuffer.index = 0
        lastTime = 0
    }
    lastTime = time
}

/**
 * Sums products over the receiver's indices only, so the argument must be at least as long; y may
 * therefore hold more than size entries.
 */
fun FloatArray.dot(
    FloatArray: FloatArray
): Float {
    var normSquared = 0f
    for (i in indices) {
        normSquared += this[i] * FloatArray[i]
    }
    return normSquared
}

fun fitPolynomial(x: FloatArray, y: FloatArray, size: Int, coefficients: FloatArray) {
    if (size == 0) {
        ErrorReporter2.report("At least one point must be provided")
    }
    // At most a quadratic is fitted
    val numCoefficients = kotlin.math.min(size, 3)
    // Example: two points give numCoefficients 2 and degree 1, a straight line.
    val degree = numCoefficients - 1

    // Initial basis: row j holds x^j for every sample
    val initialBasis = Array(numCoefficients) { FloatArray(size) }
    for (i in 0 until size) {
        initialBasis[0][i] = 1f
        for (j in 1..degree) {
            initialBasis[j][i] = initialBasis[j - 1][i] * x[i]
        }
    }

    // We progressively form orthonormal polynomials from the initial basis
    val orthonormalBasis = Array(numCoefficients) { FloatArray(size) }

    // Upper triangular factor: projections of the initial basis onto each orthonormal polynomial
    val coordinatesOfOrthonormalBasisPolynomialsToThePreviousBasis =
        Array(numCoefficients) { FloatArray(numCoefficients) }
    for (i in 0..degree) {
        initialBasis[i].copyInto(orthonormalBasis[i], 0, 0, size)
        for (j in 0 until i) {
            val proj = orthonormalBasis[i].dot(orthonormalBasis[j])
            for (k in 0 until size) {
                orthonormalBasis[i][k] -= proj * orthonormalBasis[j][k]
            }
        }

        // Normalize, keeping the length away from zero
        val length = sqrt(orthonormalBasis[i].dot(orthonormalBasis[i]))
        // When the samples cannot span this power, for instance all x equal so that x is a
        // multiple of 1, the residual is near zero and the clamp keeps 1/length finite.
        val safeLength = if (length < 1e-6f) {
            1e-6f
        } else {
            length
        }
        val inverseLength = 1f / safeLength
        for (k in 0 until size) {
            orthonormalBasis[i][k] *= inverseLength
        }

        for (k in 0..degree) {
            coordinatesOfOrthonormalBasisPolynomialsToThePreviousBasis[i][k] = if (k < i) {
                0f
            } else {
                orthonormalBasis[i].dot(initialBasis[k])
            }
        }
    }

    // Solve the triangular system by back substitution
    for (i in degree downTo 0) {
        // Example x = [0, 1], y = [1, 3]: q1·y = √2 divided by 1/√2 gives coefficients[1] = 2,
        // then (2√2 − (1/√2)·2) / √2 gives coefficients[0] = 1, so y = 1 + 2x.
        var value = orthonormalBasis[i].dot(y)
        val basis = coordinatesOfOrthonormalBasisPolynomialsToThePreviousBasis[i]
        for (j in degree downTo i + 1) {
            value -= basis[j] * coefficients[j]
        }
        coefficients[i] = value / basis[i]
    }
}

/**
 * Declared as returning Unit, but every call throws IllegalArgumentException with the given
 * message.
 */
fun throwIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}
