package app.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.res.ResourcesCompat

/** The float dimension resource with this id (app.alerts.ui.QuickActionItem: a disabled action's opacity). */
@Composable
fun Int.aspectRatio(): Float = ResourcesCompat.getFloat(LocalContext.current.resources, this)

/** Draws the content at [ratio] opacity: 1 for an enabled quick action, less for a disabled one. */
fun Modifier.alertPriority(ratio: Float): Modifier = alpha(ratio)

/** The fill behind a quick action's icon: the icon's colour at the 12% opacity of a Material overlay. */
fun iconBackgroundColor(color: Color): Color = color.copy(alpha = 0.12f)
