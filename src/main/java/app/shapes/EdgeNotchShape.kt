package app.shapes

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

class EdgeNotchShape(val cutoutOffset: Float, val cutoutRadius: Float, val shouldHardcodeCenter: Boolean) : EdgeTreatment() {

	override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
		// When mirrored, the notch position is measured from the far end of the edge.
		val radius = if (shouldHardcodeCenter) length - cutoutOffset else cutoutOffset
		// Depth scales with interpolation, so at 0 the notch shrinks to nothing.
		val depth = cutoutRadius * interpolation
		shapePath.lineTo(radius - depth, 0.0f)
		// The arc starts at its left point (180 degrees), where the line above ends.
		shapePath.addArc(radius - depth, -depth, radius + depth, depth, 180.0f, -180.0f)
		shapePath.lineTo(length, 0.0f)
	}
}
