package app.util2

import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Text and content colours: the given colour at the Material content alpha of its emphasis
 * (high for text and content, medium for muted and secondary text, disabled for disabled text).
 */
object AccountTextStyle {

    @Composable
    fun textColor(color: Color): Color = color.copy(alpha = ContentAlpha.high)

    @Composable
    fun contentColor(color: Color): Color = color.copy(alpha = ContentAlpha.high)

    @Composable
    fun resolveColor(color: Color): Color = color.copy(alpha = ContentAlpha.high)

    @Composable
    fun resolveTextColor(color: Color): Color = color.copy(alpha = ContentAlpha.high)

    @Composable
    fun mutedContentColor(color: Color): Color = color.copy(alpha = ContentAlpha.medium)

    @Composable
    fun secondaryTextColor(color: Color): Color = color.copy(alpha = ContentAlpha.medium)

    @Composable
    fun disabledTextColor(color: Color): Color = color.copy(alpha = ContentAlpha.disabled)
}
