/*
 * Applies in-place flips and rotations to 4x4 OpenGL matrices around the point (0.5, 0.5), and
 * gives every subclass a toString and hashCode built from its class name.
 */
package app.util2

import android.opengl.Matrix

abstract class MatrixTransforms {
    companion object {
        fun flipVertically(matrix: FloatArray) {
            // The last call acts on a point first, so y becomes 1 − y: 0.2 → −0.3 → 0.3 → 0.8.
            Matrix.translateM(matrix, 0, 0.0f, 0.5f, 0.0f)
            Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f)
            Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0.0f)
        }

        fun applyRotation(rotationAngle: Float, matrix: FloatArray) {
            Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f)
            Matrix.rotateM(matrix, 0, rotationAngle, 0.0f, 0.0f, 1.0f)
            Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f)
        }
    }

    override fun toString(): String {
        when (this.mode) {
            2 -> return this::class.simpleName!!
            else -> return super.toString()
        }
    }

    val mode = 2

    override fun hashCode(): Int {
        when (this.mode) {
            // All instances of one subclass share this hash.
            2 -> return toString().hashCode()
            else -> return super.hashCode()
        }
    }
}
