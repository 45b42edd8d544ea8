/*
 * Provides the row content for a text button: a 24 dp icon and a label spaced 4 dp apart, centred
 * vertically, and styled from the app theme's composition locals.
 */
package app.compose.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.util2.AccountTextStyle.resolveColor
import app.theme3.AppThemeLocals

// The flag places the icon before the text when set, after it otherwise
fun TextButtonContent(iconVisibility: Boolean, icon: Painter, text: String): @Composable RowScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Exactly one of this block and the one after the text runs, so the icon is drawn once;
        // its null description leaves the text as the only accessible label.
        if (iconVisibility) {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
        }

        // The style and colour come from the theme locals in effect at composition, so a different
        // theme provider higher up changes both.
        Text(
            text = text,
            style = AppThemeLocals.LocalTypography.current.material.button,
            color = resolveColor(AppThemeLocals.LocalColors.current.material.onSurface),
        )

        if (!iconVisibility) {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
        }
    }
}
