package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import app.alerts.di.IconManager

/** The downloaded icons composables draw beside their entries. */
object AlertImage {
    /** The icon at [url] from [iconManager], or null when there is no url or no such icon. */
    @Composable
    fun rememberIcon(iconManager: IconManager, url: String?): Painter? =
        if (url == null) null else rememberTokenPainter(iconManager, url)
}
