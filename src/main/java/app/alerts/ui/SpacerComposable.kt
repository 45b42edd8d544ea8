package app.alerts.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A full-width band in the theme's divider colour, [thickness] tall ([height] dp when given): a
 * 1dp rule between rows, a thicker band between sections or cards.
 */
@Composable
fun SpacerComposable(modifier: Modifier = Modifier, thickness: Dp = 1.dp, height: Int? = null) {
    Divider(modifier.fillMaxWidth(), thickness = height?.dp ?: thickness)
}

object SpacerComposable {
    /** The 1dp rule between rows. */
    @Composable
    fun divider() = SpacerComposable(Modifier)
}
