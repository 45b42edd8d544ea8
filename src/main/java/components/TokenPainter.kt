package components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import app.alerts.di.IconManager
import com.google.accompanist.drawablepainter.rememberDrawablePainter

/** The downloaded icon named [key], or null when the icon loader has no such icon. */
@Composable
fun rememberTokenPainter(imageLoader: IconManager, key: String): Painter? {
    val context = LocalContext.current
    val drawable = remember(imageLoader, key) { imageLoader.drawableFor(key)(context) } ?: return null
    return rememberDrawablePainter(drawable)
}
