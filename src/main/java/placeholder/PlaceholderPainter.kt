package placeholder

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter

/** Fills an image's place with [color], or with a faint tone of the surface's content colour when null. */
@Composable
fun rememberPlaceholderPainter(color: Color?): Painter {
    val fill = color ?: MaterialTheme.colors.onSurface.copy(alpha = 0.12f)
    return remember(fill) { ColorPainter(fill) }
}
