/*
 * Draws an AlertCard with the given shape that fills the enclosing box and hosts the caller's
 * column content.
 */
package app.ui.reveal

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.util2.AlertCard

object RevealSwipeContent {

    @Composable
    operator fun BoxScope.invoke(shape: Shape, content: @Composable ColumnScope.() -> Unit) {
        // matchParentSize follows the box's size without driving it.
        AlertCard(
            modifier = Modifier.matchParentSize(),
            shape = shape,
            content = { content() }
        )
    }
}
