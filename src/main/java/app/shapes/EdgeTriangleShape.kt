package app.shapes

import Wb.e_2
import Wb.u_2

class EdgeTriangleShape(val depth: Float, val width: Float) : e_2(0) {

	val offset: Float? = null
	val useRightEdge = false

	override fun e(length: Float, center: Float, interpolation: Float, shapePath: u_2) {
		val center = offset?.let { if (useRightEdge) length - offset else offset } ?: center
		// Both base and height scale with interpolation. For example, width 20 at 0.5 spans
		// center-5 to center+5.
		val halfWidth = width / 2f * interpolation
		shapePath.d(center - halfWidth, 0.0f)
		shapePath.d(center, -depth * interpolation)
		shapePath.d(center + halfWidth, 0.0f)
		shapePath.d(length, 0.0f)
	}
}
