package ui

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import travel.ticketless.app.R
import travel.ticketless.app.activities.locationSelection.LocationSelectionContract.ViewState.LocationType

/** The location picker's top bar: the type being set (Home or Work) as its title, and a back button. */
@Composable
fun LocationSelectionTopBar(locationType: LocationType, onBackClicked: () -> Unit) {
    val title = when (locationType) {
        LocationType.Home -> R.string.home
        LocationType.Work -> R.string.work
    }
    TopAppBar(
        title = { Text(text = stringResource(title)) },
        navigationIcon = {
            IconButton(onClick = onBackClicked) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.go_back))
            }
        },
    )
}
