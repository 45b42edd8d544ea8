/*
 * Turns the screen actions into a back-press callback for the top bar.
 */
package travel.ticketless.app.activities.locationSelection.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import location.LocationSelectionActions

/**
 * Remembered per actions instance, so the same function reference survives recomposition until
 * actions changes.
 */
@Composable
internal fun rememberBackPressHandler(actions: LocationSelectionActions): () -> Unit =
    remember(actions) { actions::onBack }
