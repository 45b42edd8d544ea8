package app.util2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** An action button's label: [label] in [color] and [style]. */
@Composable
fun ButtonLabel(color: Color, label: String, style: TextStyle) {
    Text(text = label, color = color, style = style)
}
