/*
 * Draws a button's text label from a string resource, coloured by the enabled flag and styled with
 * the theme's h4SemiBold typography.
 */
package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import app.theme3.AppThemeLocals
import app.ui.buttons.TicketButtonColors
import app.util2.AccountTextStyle
import app.util2.StringResources

class TicketButtonLabel(
    val colors: TicketButtonColors,
    val enabled: Boolean,
    val labelRes: Int
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // A disabled button reads disabledContentColor instead of contentColor, and
        // rememberUpdatedState refreshes the value on each recomposition.
        val labelColor = rememberUpdatedState(newValue = if (enabled) colors.contentColor else colors.disabledContentColor)
        Text(text = StringResources.getString(labelRes), color = AccountTextStyle.resolveColor(labelColor.value), style = AppThemeLocals.LocalTypography.current.h4SemiBold)
    }
}
