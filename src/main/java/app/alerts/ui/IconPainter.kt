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
 * An icon: [painter] tinted with [tint], [padding] around it, on a faint circle of the tint when [isCircle]. With
 * [onClick] it is a button (the trip history's card menu and buy actions), whose content reads [style]; without,
 * a plain icon (an action button's leading or trailing icon).
 */
@Composable
fun IconPainter(
    painter: Painter,
    tint: Color,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    isCircle: Boolean = false,
    style: TextStyle = LocalTextStyle.current,
    padding: Dp = 0.dp,
    onClick: (() -> Unit)? = null,
) {
    val circle = if (isCircle) Modifier.clip(CircleShape).background(tint.copy(alpha = 0.12f)) else Modifier
    val icon = @Composable {
        Box(circle.padding(padding)) {
            Icon(painter = painter, contentDescription = contentDescription, tint = tint, modifier = Modifier.size(24.dp))
        }
    }
    if (onClick == null) {
        Box(modifier) { icon() }
    } else {
        CompositionLocalProvider(LocalTextStyle provides style) {
            IconButton(onClick = onClick, modifier = modifier) { icon() }
        }
    }
}
