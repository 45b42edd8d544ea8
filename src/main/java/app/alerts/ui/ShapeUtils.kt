/*
 * Layout and styling helpers: the smaller side of a box given as bounds, and a theme-coloured
 * rounded background.
 */
package app.alerts.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import app.theme3.AppThemeLocals

/**
 * Indices 0 to 3 are read as left, top, right, bottom, so [0, 10, 100, 50] gives width 100, height
 * 40 and result 40; arrays shorter than 4 throw.
 */
fun minDimension(padding: IntArray): Int {
    val width = padding[2] - padding[0]
    val height = padding[3] - padding[1]

    return minOf(width, height)
}

@Composable
fun Modifier.shadedBackground(): Modifier {
    val shapeColor = AppThemeLocals.LocalColors.current.tertiaryVariant
    // Clipping before drawing the background gives the rectangle corners rounded by 8 percent.
    return this
        .clip(RoundedCornerShape(8))
        .background(shapeColor, RectangleShape)
}
