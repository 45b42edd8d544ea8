/*
 * Lays out an icon and a text label within a row, with the expanded flag choosing their order and
 * a weighted spacer optionally pushing them to opposite ends.
 */
package app.compose.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.util2.ButtonLabel
import app.alerts.ui.IconPainter

class ActionButtonContent(
    val expanded: Boolean,
    val revealedContentStart: Float,
    val isFilledIcon: Boolean,
    val iconPainter: Painter,
    val iconColor: Color,
    val label: String,
    val labelStyle: TextStyle
) {
    @Composable
    operator fun RowScope.invoke() {
        // When expanded, the icon leads and revealedContentStart becomes its end padding;
        // otherwise the label leads and the same amount becomes the icon's start padding, so the
        // gap always sits between the two.
        if(expanded) {
            IconPainter(iconPainter, iconColor, Modifier.padding(end = revealedContentStart.dp))
            if(isFilledIcon) Spacer(Modifier.weight(1f, fill = true))
            ButtonLabel(iconColor, label, labelStyle)
        } else {
            ButtonLabel(iconColor, label, labelStyle)
            if(isFilledIcon) Spacer(Modifier.weight(1f, fill = true))
            IconPainter(iconPainter, iconColor, Modifier.padding(start = revealedContentStart.dp))
        }
    }
}
