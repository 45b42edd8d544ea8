// Stand-in for Compose's platform scroll friction (internal in androidx.compose.animation): ViewConfiguration's.
package spline

import android.view.ViewConfiguration

object ScrollFriction {
    val value = ViewConfiguration.getScrollFriction()
}
