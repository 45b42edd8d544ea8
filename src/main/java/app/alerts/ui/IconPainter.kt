package app.alerts.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A tappable icon (the trip history's card menu and buy actions): [painter] tinted with [tint], [padding] inside
 * the touch target, on a faint circle of the tint when [isCircle]; [style] is the text style its content reads.
 */
@Composable
fun IconPainter(
    modifier: Modifier = Modifier,
    contentDescription: String?,
    painter: Painter,
    isCircle: Boolean = false,
    tint: Color,
    style: TextStyle = LocalTextStyle.current,
    padding: Dp = 0.dp,
    onClick: () -> Unit,
) {
    CompositionLocalProvider(LocalTextStyle provides style) {
        IconButton(onClick = onClick, modifier = modifier) {
            val circle = if (isCircle) Modifier.clip(CircleShape).background(tint.copy(alpha = 0.12f)) else Modifier
            Box(circle.padding(padding)) {
                Icon(painter = painter, contentDescription = contentDescription, tint = tint, modifier = Modifier.size(24.dp))
            }
        }
    }
}
