package app.alerts.ui

import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme3.AppThemeLocals

/**
 * The settings rows' switch colours, as the theme's switch colours in ComposeThemeUtils pick them:
 * a white checked thumb on a tertiary track (white on a dark theme), tertiary thumb and track when
 * unchecked.
 */
@Composable
fun settingsSwitchColors(): SwitchColors {
    val colors = AppThemeLocals.LocalColors.current
    return SwitchDefaults.colors(
        checkedThumbColor = Color.White,
        checkedTrackColor = if (colors.material.isLight) colors.tertiary else Color.White,
        uncheckedThumbColor = colors.tertiary,
        uncheckedTrackColor = colors.tertiary
    )
}
