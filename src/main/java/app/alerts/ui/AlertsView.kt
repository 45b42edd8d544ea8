/*
 * Renders the recent-alerts section: a title, then one of four bodies chosen from AlertsState,
 * plus two byte-array helpers that share the object but not the UI code. The composable tests
 * items, busy and error in that order, so the alert cards win and the other states appear only
 * when there are no items. concatBytes joins arrays end to end and copyBytesRange slices one.
 * Neither helper reads or changes the composable's state.
 */
package app.alerts.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.io.ByteArrayOutputStream
import java.io.IOException
import app.map.AlertsState
import app.theme3.AppThemeLocals.LocalColors as LocalAppColors
import app.theme3.LocalTicketlessType as LocalAppTypography
import app.util2.AccountTextStyle.secondaryTextColor as secondaryTextColorFor
import components.ErrorView
import travel.ticketless.app.R
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert
import travel.ticketless.app.activities.alerts.composable.AlertCard

object AlertsView {
    @Composable
    fun AlertsContent(modifier: Modifier = Modifier, alerts: AlertsState, onAlertUrlClick: (String) -> Unit) {
        Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(R.string.alert_fragment_recent_title),
                modifier = Modifier.padding(16.dp).align(Alignment.Start),
                color = secondaryTextColorFor(LocalAppColors.current.material.onSurface),
                style = LocalAppTypography.current.material.subtitle2,
            )
            // Items are checked first, so the cards stay on screen even while busy is true or an
            // error is set.
            if (alerts.items.isNotEmpty()) {
                for (alertItem in alerts.items) {
                    // Each card is drawn with enableFunctions off; only URL clicks are passed back
                    // to the caller.
                    AlertCard(
                        alert = alertItem as Alert,
                        onUrlClick = onAlertUrlClick,
                        enableFunctions = false,
                        onHideClick = {},
                    )
                }
            } else if (alerts.busy) {
                // Nothing is shown while alerts are loading.
            } else if (alerts.error != null) {
                ErrorView(state = alerts.error, onRetry = {})
            } else {
                // Empty state is reached only with no items, not busy and no error: a check icon
                // in the theme's positive colour above the no-alerts text.
                Spacer(modifier = Modifier.height(32.dp))
                Icon(painterResource(R.drawable.ic_check_circle_black_24dp), null, Modifier.align(Alignment.CenterHorizontally), tint = LocalAppColors.current.positive)
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.alert_none),
                    color = secondaryTextColorFor(LocalAppColors.current.material.onSurface),
                    style = LocalAppTypography.current.material.subtitle1,
                )
                Spacer(modifier = Modifier.height(48.dp))
            }
        }
    }

    /**
     * Null entries are skipped, and no arguments give an empty array. The IOException that
     * OutputStream.write declares is rethrown unchecked, so callers need no try block. Example:
     * [1,2], null, [3] gives [1,2,3].
     */
    fun concatBytes(vararg arrays: ByteArray?): ByteArray {
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            for (array in arrays) {
                if (array != null) {
                    byteArrayOutputStream.write(array)
                }
            }
            return byteArrayOutputStream.toByteArray()
        } catch (e: IOException) {
            throw IllegalStateException(e.message, e)
        }
    }

    /**
     * Copies length bytes starting at offset: offset 2 and length 3 from [a,b,c,d,e,f] give
     * [c,d,e]. A range past the end of source makes System.arraycopy throw, and a negative length
     * fails when the array is allocated.
     */
    fun copyBytesRange(offset: Int, source: ByteArray, length: Int): ByteArray {
        val result = ByteArray(length)
        System.arraycopy(source, offset, result, 0, length)
        return result
    }
}
