/*
 * Draws PelmeTorScreen on the theme background, fed by preview view models and an empty navigation
 * instead of live ones.
 */
package travel.ticketless.app.activities.pelmetor.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material.SnackbarHostState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import preview.PreviewCardOrderViewModel
import preview.PreviewTravelTokenListViewModel
import theme.LocalAppColors
import viewmodel.EmptyTravelTokenListNavigation

object TravelTokenListPreviewContent {
    @Composable
    fun Content() {
        Box(modifier = Modifier.background(LocalAppColors.current.palette.background)) {
            val scope = rememberCoroutineScope()
            // This host is not remembered, so a new SnackbarHostState is created on every
            // recomposition.
            val snackbarHostState = SnackbarHostState()
            // The constant key makes this effect run once, when it enters composition; it
            // dismisses whatever snackbar the host holds, which for a fresh host is none.
            LaunchedEffect("snackbar") {
                scope.launch { snackbarHostState.currentSnackbarData?.dismiss() }
            }
            PelmeTorScreen(
                PreviewTravelTokenListViewModel(),
                PreviewCardOrderViewModel(),
                EmptyTravelTokenListNavigation(),
                snackbarHostState,
            )
        }
    }
}
