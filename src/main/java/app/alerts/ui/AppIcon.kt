/*
 * Wraps Material's Icon for DrawableIcon values: the icon's resource id is loaded as a painter and
 * tinted with the given colour.
 */
package app.alerts.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.icon.DrawableIcon

/** Draws [icon] tinted in [color]. */
@Composable
fun AppIcon(icon: DrawableIcon, contentDescription: String?, color: Color) {
    Icon(painter = painterResource(icon.id), contentDescription = contentDescription, tint = color)
}
