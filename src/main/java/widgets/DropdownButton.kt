/*
 * A Material surface holding one clickable row: a 24 dp icon and a single-line label that ends in
 * an ellipsis when it runs long. With iconAtEnd false the icon comes first, and with it true the
 * icon comes last. Selection changes nothing but a 1 dp outline drawn in the content colour; the
 * background and content colours come from the caller either way. The icons have no content
 * description, so the label's text is all that is read out for the button.
 */
package widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * A button that opens a choice (the timetable's direction and date pickers): its text on one line and the
 * icon before it, or after it with [iconAtEnd], in [contentColor] on [backgroundColor]; a [selected] button
 * is outlined in its content colour.
 */
@Composable
fun DropdownButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter,
    selected: Boolean,
    backgroundColor: Color,
    contentColor: Color,
    textStyle: TextStyle,
    iconAtEnd: Boolean = false,
    onClick: () -> Unit
) {
    // The surface sets the shape, background and border, and its content colour is the default
    // that the Icon and Text below take.
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        color = backgroundColor,
        contentColor = contentColor,
        border = if (selected) BorderStroke(1.dp, contentColor) else null
    ) {
        // clickable comes before padding, so the padding is part of the touch target. For example,
        // a 24 dp icon row becomes 44 dp tall with the 10 dp above and below.
        Row(
            modifier = Modifier.clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only one of the two icon lines draws for a given iconAtEnd, so the row always has
            // two children and a single 8 dp gap.
            if (!iconAtEnd) Icon(painter = icon, contentDescription = null, modifier = Modifier.size(24.dp))
            // weight(1f) gives the text only the width left after the icon and gap, so a long text
            // is cut with an ellipsis and never pushes the icon out of the row.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                style = textStyle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            if (iconAtEnd) Icon(painter = icon, contentDescription = null, modifier = Modifier.size(24.dp))
        }
    }
}
