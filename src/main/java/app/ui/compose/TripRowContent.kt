/*
 * Renders either a screen header or a trip row, picked by mode, and reads the untyped trip and
 * onClick fields as different types in each branch. Mode 0 uses trip as composable title content
 * and onClick as a no-argument callback for the navigation icon. Any other mode uses trip as a
 * PassengerTripModel and onClick as a two-argument callback for the details. The enabled flag goes
 * to the spacer's conditional modifier in mode 0 and to ExpandableSection otherwise.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.alerts.ui.ExpandableSection
import app.ui.common.CommonLambdas
import app.ui.content.NavigationIconContent
import app.ui.content.TripDetailsContent
import app.util.ModifierExtensions
import co.zenbevo.android.lib.trips.models.PassengerTripModel
import travel.ticketless.app.activities.triphistory.composable.TripSummary

class TripRowContent(
    val enabled: Boolean,
    val trip: Any?,
    val onClick: Function<*>,
    val mode: Int
) {

    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                // Header: optional spacer above a flat top app bar
                Column {
                    // remember keeps one CommonLambdas instance across recompositions instead of
                    // creating a new one on each pass.
                    val spacerModifier = remember { CommonLambdas(17) }
                    Spacer(ModifierExtensions.conditional(Modifier, enabled, spacerModifier))
                    TopAppBar(
                        title = { SwitchableContent(trip as ComposableLambda, 0)() },
                        navigationIcon = { NavigationIconContent(onClick as () -> Unit, 1)() },
                        backgroundColor = Color.Transparent,
                        elevation = 0.dp
                    )
                }
            }
            else -> {
                // Trip row: summary layout followed by the expandable details
                Column(modifier = Modifier.padding(16.dp)) {
                    // The cast throws if any other value reaches this branch, so callers must
                    // match trip's type to mode.
                    val model = trip as PassengerTripModel
                    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                        TripSummary(model)
                    }
                    ExpandableSection(null, enabled) {
                        TripDetailsContent(model, 5, onClick as Function2<*, *, *>)()
                    }
                }
            }
        }
    }
}
