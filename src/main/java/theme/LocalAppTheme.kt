package theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.ui.graphics.Color
import app.theme3.AppThemeLocals

/** The outline colour of flat buttons. */
class AppThemeColors(val outline: Color)

/** What the travel token screens take from the theme: [colors] and the colours behind and around a token's image. */
class AppThemeValues(val colors: AppThemeColors, val tokenBackground: Color, val tokenBorder: Color)

/** The travel token screens' theme values, taken from the app palette in force (AppThemeLocals). */
val LocalAppTheme: ProvidableCompositionLocal<AppThemeValues> = compositionLocalWithComputedDefaultOf {
    val palette = AppThemeLocals.LocalColors.currentValue
    AppThemeValues(AppThemeColors(palette.tertiary), palette.tertiaryVariant, palette.tertiary)
}
