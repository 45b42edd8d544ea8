package app.util2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** A flat button of an icon followed by a text, both in [color] (an alert card's "more info" link). */
@Composable
fun IconTextButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter,
    color: Color,
    textStyle: TextStyle? = null,
    onClick: () -> Unit
) {
    TextButton(onClick = onClick, modifier = modifier) {
        // The text names the button, so the icon has no description of its own.
        Icon(painter = icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = color)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = text, color = color, style = textStyle ?: LocalTextStyle.current)
    }
}
