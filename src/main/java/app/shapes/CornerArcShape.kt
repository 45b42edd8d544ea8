package app.shapes

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

class CornerArcShape(val width: Float, val height: Float, val radius: Float) : EdgeTreatment() {
	override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
		// Every dimension scales with interpolation, so at 0 the corner collapses onto the edge.
		val width = width * interpolation
		val height = height * interpolation
		val radius = radius * interpolation
		shapePath.lineTo(0f, -width + radius)
		// The arc starts at its left point (180 degrees), where the line above ends.
		shapePath.addArc(0f, -width, radius * 2, -width + radius * 2, 180f, 120f)
		shapePath.lineTo(height, 0f)
		shapePath.lineTo(length, 0f)
	}
}
