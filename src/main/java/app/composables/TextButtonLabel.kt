/*
 * Draws a text-button label in the theme's primary colour, passed through
 * AccountTextStyle.contentColor, with its text chosen by kind.
 */
package app.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme3.AppThemeLocals
import app.util2.AccountTextStyle
import travel.ticketless.app.R

@Composable
fun RowScope.TextButtonLabel(kind: Int) {
    // Only 0 picks the save text; every other value, negatives included, shows the view-details
    // text.
    when (kind) {
        0 -> Text(
            text = stringResource(R.string.button_save),
            color = AccountTextStyle.contentColor(AppThemeLocals.LocalColors.current.material.primary)
        )

        else -> Text(
            text = stringResource(R.string.action_view_details),
            color = AccountTextStyle.contentColor(AppThemeLocals.LocalColors.current.material.primary)
        )
    }
}
