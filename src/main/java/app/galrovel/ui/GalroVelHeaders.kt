/*
 * Each header is a composable lambda with a lazy item scope receiver, so a list can pass it as an
 * item's content. Both go through one private Header and differ only in their string resource.
 */
package app.galrovel.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import travel.ticketless.app.R

/** The section headers of the service status route list: routes with alerts, then the other routes. */
object GalroVelHeaders {
    val activeHeader: @Composable LazyItemScope.() -> Unit = { Header(R.string.galro_vel_header_active) }

    val otherHeader: @Composable LazyItemScope.() -> Unit = { Header(R.string.galro_vel_header_other) }

    /**
     * text is a string resource id, looked up with stringResource when the header is composed.
     */
    @Composable
    private fun Header(text: Int) {
        Text(
            stringResource(text),
            Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            style = MaterialTheme.typography.titleSmall,
        )
    }
}
