// Stand-in for Compose's fling deceleration rate (internal in androidx.compose.animation): ln(0.78) / ln(0.9).
package spline

import kotlin.math.ln

object DecelerationRate {
    val value = (ln(0.78) / ln(0.9)).toFloat()
}
