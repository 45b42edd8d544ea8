/*
 * Builds the top bar content for the location selection screen, choosing the title from the
 * current location type and wiring the back button to the screen actions.
 */
package travel.ticketless.app.activities.locationSelection.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import common.ScreenTopBar as NavigationTopBar
import location.LocationSelectionActions
import travel.ticketless.app.R
import travel.ticketless.app.activities.locationSelection.LocationSelectionContract.ViewState.LocationType
import travel.ticketless.app.activities.locationSelection.LocationSelectionViewState

/**
 * viewState.value is read inside the composable lambda, so a change of location type recomposes
 * the bar with the new title.
 */
internal fun locationSelectionTopBarContent(
    actions: LocationSelectionActions,
    viewState: State<LocationSelectionViewState>
): @Composable () -> Unit = {
    val locationType = viewState.value.locationType
    val titleRes = when (locationType) {
        // The when has no else branch, so another LocationType needs its own title here.
        LocationType.Home -> R.string.home
        LocationType.Work -> R.string.work
    }
    val title = stringResource(titleRes)
    NavigationTopBar(null, title, false, rememberBackPressHandler(actions))
}
