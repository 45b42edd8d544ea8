// Stand-in for Compose's per-component spring of VectorizedSpringSpec (its Animations holder is internal in
// androidx.compose.animation.core): one FloatSpringSpec for every component, settling within the smallest of the
// components' visibility thresholds.
package motion

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec

class ThresholdSpring(dampingRatio: Float, stiffness: Float, bounds: AnimationVector) :
    FloatAnimationSpec by FloatSpringSpec(dampingRatio, stiffness, smallest(bounds))

private fun smallest(bounds: AnimationVector): Float = when (bounds) {
    is AnimationVector1D -> bounds.value
    is AnimationVector2D -> minOf(bounds.v1, bounds.v2)
    is AnimationVector3D -> minOf(bounds.v1, bounds.v2, bounds.v3)
    is AnimationVector4D -> minOf(bounds.v1, bounds.v2, bounds.v3, bounds.v4)
}
