/*
 * Renders a subtitle followed by a clickable order phrase in the theme's link color; tapping the
 * phrase calls onOrderSmartcard. The whole text uses the palette's text color, resolved through
 * resolveTextColor, and the theme's body style. isLayoutRoot is a boolean test over fields of its
 * parameter.
 */
package app.alerts.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import app.R
import app.common.resolveTextColor
import app.theme3.AppThemeLocals

@Composable
internal fun OrderSmartcardSection(onOrderSmartcard: () -> Unit) {
    Column {
        val subtitle = stringResource(R.string.smartcard_subtitle)
        val orderText = stringResource(R.string.smartcard_order)
        val linkTextColor = AppThemeLocals.LocalColors.current.palette.link()
        // Rebuilt when its inputs change; the order text is the clickable part.
        val annotatedString = remember(subtitle, orderText, linkTextColor, onOrderSmartcard) {
            buildAnnotatedString {
                append(subtitle)
                // Keeps the subtitle and the link from running together.
                append(" ")
                withLink(
                    LinkAnnotation.Clickable("", TextLinkStyles(SpanStyle(color = linkTextColor))) {
                        onOrderSmartcard()
                    }
                ) {
                    append(orderText)
                }
            }
        }

        // Only the annotated span takes the link color; the rest of the text uses this color.
        Text(
            annotatedString,
            color = resolveTextColor(AppThemeLocals.LocalColors.current.palette.text()),
            style = AppThemeLocals.LocalTypography.current.body,
        )
    }
}

// True when the node has a lookahead root and its parent has none, or it is detached from the parent's lookahead pass.
fun isLayoutRoot(i_: androidx.compose.ui.node.i_2): Boolean {
    if (i_.Y != null) {
        return i_.s()?.Y == null || i_.J0_3.b
    }
    return false
}
