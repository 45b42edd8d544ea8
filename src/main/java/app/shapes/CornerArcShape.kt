package app.shapes

import Wb.e_2
import Wb.u_2

class CornerArcShape(val width: Float, val height: Float, val radius: Float) : e_2(0) {
	override fun e(length: Float, center: Float, interpolation: Float, shapePath: u_2) {
		// Every dimension scales with interpolation, so at 0 the corner collapses onto the edge.
		val width = width * interpolation
		val height = height * interpolation
		val radius = radius * interpolation
		shapePath.d(0f, -width + radius)
		shapePath.a(0f, -width, radius * 2, -width + radius * 2, 120f)
		shapePath.d(height, 0f)
		shapePath.d(length, 0f)
	}
}
