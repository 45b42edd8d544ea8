package app.util2

import androidx.compose.ui.geometry.Offset

/** Builds an [Offset] from its two coordinates. */
object OffsetFactory {
    fun create(x: Float, y: Float): Offset = Offset(x, y)
}
