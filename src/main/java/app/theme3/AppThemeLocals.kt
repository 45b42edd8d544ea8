/*
 * Builds the app's default palette and typography and exposes them as static composition locals.
 * AppTheme provides the given or default values through those locals and also passes their
 * Material parts to MaterialTheme, so both views of the theme agree inside content.
 */
package app.theme3

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import travel.ticketless.app.R

/**
 * The app's theme: the palette and typography as composition locals, and the wrapper that provides them
 * together with the Material theme built from them. A null argument takes the default.
 */
object AppThemeLocals {

    /**
     * Static local: reading it with no provider above builds a fresh default palette. Changing the
     * provided value recomposes all content below the provider, not only its readers.
     */
    @JvmField
    val LocalColors: ProvidableCompositionLocal<TicketlessColors> = staticCompositionLocalOf { defaultColors() }

    @JvmField
    val LocalTypography: ProvidableCompositionLocal<TicketlessType> = staticCompositionLocalOf { defaultTypography() }

    @JvmStatic
    @Composable
    fun AppTheme(
        colors: TicketlessColors? = null,
        typography: TicketlessType? = null,
        shapes: Shapes? = null,
        content: @Composable () -> Unit
    ) {
        // Defaults are built anew on each recomposition where the argument is null.
        val themeColors = colors ?: defaultColors()
        val themeTypography = typography ?: defaultTypography()
        CompositionLocalProvider(LocalColors provides themeColors, LocalTypography provides themeTypography) {
            // A null shapes argument falls back to Material's default Shapes().
            MaterialTheme(
                colors = themeColors.material,
                typography = themeTypography.material,
                shapes = shapes ?: Shapes(),
                content = content
            )
        }
    }

    /**
     * Material's light palette plus the app's extra roles, each paired with an on-colour for
     * content drawn on it.
     */
    @JvmStatic
    fun defaultColors(): TicketlessColors = TicketlessColors(
        material = lightColors(),
        tertiary = Color(0xFFE0E0E0),
        tertiaryVariant = Color(0xFFF5F5F5),
        information = Color(0xFF1976D2),
        positive = Color(0xFF2E7D32),
        warning = Color(0xFFF9A825),
        onPrimaryVariant = Color.White,
        onSecondaryVariant = Color.Black,
        onTertiary = Color.Black,
        onInformation = Color.White,
        onPositive = Color.White,
        onWarning = Color.Black,
        onTertiaryVariant = Color.Black
    )

    /**
     * numberDisplay is the only style that loads the bundled bold font; all other styles come from
     * Material's default Typography.
     */
    @JvmStatic
    fun defaultTypography(): TicketlessType = TicketlessType(
        material = Typography(),
        numberDisplay = TextStyle(fontFamily = FontFamily(Font(R.font.font_aktiv_grotesk_bold)), fontSize = 34.sp)
    )
}
