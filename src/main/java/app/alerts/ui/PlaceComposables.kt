package app.alerts.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import travel.ticketless.app.R

object PlaceComposables {
    /**
     * The search results' key-locations row: a button to add the home location and one to add the work location,
     * each shown only while that location is not saved; a tap calls its callback.
     */
    @JvmStatic
    @Composable
    fun keyLocations(modifier: Modifier?, showHome: Boolean, showWork: Boolean, onHomeClick: () -> Unit, onWorkClick: () -> Unit) {
        Row(
            modifier = (modifier ?: Modifier).fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            if (showHome) {
                OutlinedButton(onClick = onHomeClick, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.favourite_key_home)) }
            }
            if (showWork) {
                OutlinedButton(onClick = onWorkClick, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.favourite_key_work)) }
            }
        }
    }
}
