/*
 * Provides a base type whose subclasses may supply a description and an action label, and a
 * composable warning strip about stop monitoring. The strip is a row with an icon and message on
 * the left and an icon-text button on the right. The message wording depends on whether one stop
 * or several are involved, and the button only calls back to the caller.
 */
package app.alerts.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme3.AppThemeLocals.LocalColors as LocalAppColors
import app.theme3.AppThemeLocals.LocalTypography as LocalAppTypography
import app.util2.AccountTextStyle.textColor as textColorFor
import app.util2.IconTextButton
import travel.ticketless.app.R

abstract class StopMonitoringNotice {
    /**
     * Both properties default to null; a subclass overrides only the ones it has.
     */
    open val description: String?
        get() = null
    open val actionLabel: String?
        get() = null

    companion object {
        @JvmStatic
        @Composable
        fun StopMonitoringCard(isSingleStop: Boolean = false, onStopMonitoringClick: () -> Unit) {
            // SpaceBetween keeps the button at the far end whatever the message length.
            Row(
                modifier = Modifier
                    .background(LocalAppColors.current.material.primaryVariant, MaterialTheme.shapes.small)
                    .heightIn(min = 36.dp)
                    .padding(horizontal = 6.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight with fill set to false lets this group shrink to leave room for the
                // button without stretching. A long message then wraps to at most two lines
                // instead of pushing the button out.
                Row(
                    modifier = Modifier.weight(1f, fill = false),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_warning_24dp),
                        contentDescription = null,
                        tint = LocalAppColors.current.onPrimaryVariant
                    )
                    // Callers that omit isSingleStop get the plural wording. The heading semantics
                    // let screen readers jump to this message.
                    Text(
                        text = stringResource(if (isSingleStop) R.string.alerts_fragment_stop_monitoring_one else R.string.alerts_fragment_stop_monitoring_many),
                        modifier = Modifier.semantics { heading() },
                        color = textColorFor(LocalAppColors.current.onPrimaryVariant),
                        maxLines = 2,
                        style = LocalAppTypography.current.body
                    )
                }
                // The transparent background keeps the strip's colour behind the button, and its
                // click goes straight to onStopMonitoringClick.
                IconTextButton(
                    Modifier.background(Color.Transparent, RectangleShape),
                    stringResource(2132018041),
                    painterResource(2131230993),
                    color = LocalAppColors.current.onPrimaryVariant,
                    textStyle = LocalAppTypography.current.label,
                    onClick = onStopMonitoringClick
                )
            }
        }
    }
}
