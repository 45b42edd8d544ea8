package app.shapes

import Wb.e_2
import Wb.u_2

class EdgeNotchShape(val radius: Float, val depthFactor: Float, val mirrored: Boolean) : e_2(0) {

	override fun e(length: Float, center: Float, interpolation: Float, shapePath: u_2) {
		// When mirrored, the notch position is measured from the far end of the edge.
		val radius = if (mirrored) length - radius else radius
		// Depth scales with interpolation, so at 0 the notch shrinks to nothing.
		val depth = depthFactor * interpolation
		shapePath.d(radius - depth, 0.0f)
		shapePath.a(radius - depth, -depth, radius + depth, depth, -180.0f)
		shapePath.d(length, 0.0f)
	}
}
