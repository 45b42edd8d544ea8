package app.util2

import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Text and content colours: the given colour at the Material content alpha of its emphasis
 * (high for text and content, medium for muted and secondary text, disabled for disabled text);
 * high and medium hand on to [highEmphasis] and [mediumEmphasis].
 */
object AccountTextStyle {

    @Composable
    fun textColor(color: Color): Color = color.highEmphasis()

    @Composable
    fun contentColor(color: Color): Color = color.highEmphasis()

    @Composable
    fun resolveColor(color: Color): Color = color.highEmphasis()

    @Composable
    fun resolveTextColor(color: Color): Color = color.highEmphasis()

    @Composable
    fun mutedContentColor(color: Color): Color = color.mediumEmphasis()

    @Composable
    fun secondaryTextColor(color: Color): Color = color.mediumEmphasis()

    @Composable
    fun disabledTextColor(color: Color): Color = color.copy(alpha = ContentAlpha.disabled)
}
