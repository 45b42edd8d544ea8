package app.alerts.ui

import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme3.AppThemeLocals
import app.util2.AccountTextStyle

/**
 * The theme's tonal button colours, as ComposeThemeUtils.rememberTonalColors picks them: the
 * secondary colour with its content colour, tertiary and onTertiary when disabled.
 */
@Composable
fun rememberTonalColors(): ButtonColors {
    val colors = AppThemeLocals.LocalColors.current
    return ButtonDefaults.buttonColors(
        backgroundColor = colors.material.secondary,
        contentColor = colors.material.onSecondary,
        disabledBackgroundColor = AccountTextStyle.resolveColor(colors.tertiary),
        disabledContentColor = AccountTextStyle.resolveColor(colors.onTertiary)
    )
}

/**
 * ComposeThemeUtils.rememberColorsWithDefaults with every default taken: a bare (transparent)
 * button in the primary colour, tertiary text when disabled.
 */
@Composable
fun rememberColorsWithDefaults(): ButtonColors {
    val colors = AppThemeLocals.LocalColors.current
    return ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        contentColor = colors.material.primary,
        disabledBackgroundColor = Color.Transparent,
        disabledContentColor = colors.tertiary
    )
}
