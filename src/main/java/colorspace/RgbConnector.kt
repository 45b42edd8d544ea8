/*
 * Converts packed colors between two RGB spaces through one 3×3 matrix computed once at
 * construction. Each channel goes through source.p, then the matrix, then destination.m, and alpha
 * passes through unchanged.
 */
package colorspace

import androidx.compose.ui.graphics.colorspace.a_2
import graphics.ColorLong
import graphics.ColorUtils

class RgbConnector(
    private val source: a_2,
    private val destination: a_2,
    intent: Int,
) : ColorConnector(destination, source, destination, null) {

    private val matrix: FloatArray

    init {
        val sourceColorEnvironment = source.d
        val destColorEnvironment = destination.d

        val same = ColorMath.compare(sourceColorEnvironment, destColorEnvironment)

        val m1 = source.i
        val m2 = destination.j
        // When the two white references compare equal, no adaptation is needed and the matrix is
        // simply m2 times m1.
        val transform = if (same) {
            ColorMath.mul3x3(m2, m1)
        } else {
            val whitePoint = sourceColorEnvironment.toXyz()
            val destWhitePoint = destColorEnvironment.toXyz()

            var transform1 = m1
            var transform = m2
            // Each side whose white differs from the reference white is adapted toward it; a side
            // already at the reference keeps its matrix.
            if (!ColorMath.compare(sourceColorEnvironment, ColorMath.referenceWhitePoint)) {
                val adaptation = Adaptation.Default.transform
                val matrix =
                    ColorMath.chromaticAdaptation(adaptation, whitePoint, ColorMath.referenceWhitePointXyz.copyOf(3))
                transform1 = ColorMath.mul3x3(matrix, transform1)
            }

            if (!ColorMath.compare(destColorEnvironment, ColorMath.referenceWhitePoint)) {
                val adaptation = Adaptation.Default.transform
                val matrix =
                    ColorMath.chromaticAdaptation(adaptation, destWhitePoint, ColorMath.referenceWhitePointXyz.copyOf(3))
                // Only on this path is the destination side rebuilt, by inverting the adapted
                // destination.i; otherwise destination.j is used as is.
                transform = ColorMath.inverse3x3(ColorMath.mul3x3(matrix, destination.i))
            }

            // Intent 3 additionally scales by the ratio of the two white points
            if (intent == 3) {
                // Per-channel ratios: for example, whites (0.9, 1.0, 1.2) and (1.0, 1.0, 0.8) give
                // (0.9, 1.0, 1.5).
                val adaptMat = floatArrayOf(
                    whitePoint[0] / destWhitePoint[0],
                    whitePoint[1] / destWhitePoint[1],
                    whitePoint[2] / destWhitePoint[2]
                )
                transform1 = ColorMath.mul3x3Diag(adaptMat, transform1)
            }

            // transform1 applies first to a color vector, then transform.
            ColorMath.mul3x3(transform, transform1)
        }

        matrix = transform
    }

    override fun convert(color: Long): Long {
        // Linearize with the source, apply the matrix, then encode for the destination
        val red = ColorLong.red(color)
        val green = ColorLong.green(color)
        val blue = ColorLong.blue(color)
        val alpha = ColorLong.alpha(color)

        val linearR = source.p.invoke(red.toDouble()).toFloat()
        val linearG = source.p.invoke(green.toDouble()).toFloat()
        val linearB = source.p.invoke(blue.toDouble()).toFloat()
        // The matrix is column-major, with row r and column c at index c*3+r, so red output reads
        // indices 0, 3 and 6.
        val red0 = matrix[0] * linearR + matrix[3] * linearG + matrix[6] * linearB
        val green0 = matrix[1] * linearR + matrix[4] * linearG + matrix[7] * linearB
        val blue0 = matrix[2] * linearR + matrix[5] * linearG + matrix[8] * linearB
        return destination.run {
            val red1 = destination.m.invoke(red0.toDouble())
            val green1 = destination.m.invoke(green0.toDouble())
            val blue1 = destination.m.invoke(blue0.toDouble())

            ColorUtils.color(red1.toFloat(), green1.toFloat(), blue1.toFloat(), alpha, destination)
        }
    }
}
