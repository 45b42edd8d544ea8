/*
 * Draws an edge as a straight line with a triangular spike of the given width and depth, scaled by
 * interpolation, so at 0 the edge is flat.
 */
package app.shapes

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

class EdgeTriangleShape(val depth: Float, val width: Float) : EdgeTreatment() {

	val offset: Float? = null
	val useRightEdge = false

	override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
		// As declared, offset is null and useRightEdge false, so the center passed in is always
		// used.
		val center = offset?.let { if (useRightEdge) length - offset else offset } ?: center
		// For example, width 10 at interpolation 0.5 gives a base from center - 2.5 to center +
		// 2.5, peaking at y = -depth * 0.5.
		val halfWidth = width / 2f * interpolation
		shapePath.lineTo(center - halfWidth, 0.0f)
		shapePath.lineTo(center, -depth * interpolation)
		shapePath.lineTo(center + halfWidth, 0.0f)
		shapePath.lineTo(length, 0.0f)
	}
}
