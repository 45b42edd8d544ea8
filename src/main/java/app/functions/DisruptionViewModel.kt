package app.functions

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import java.util.Optional
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract.SelectableTransitRoute

/**
 * The disruptions screen's view model as the fragment and its composables see it; the activity
 * scope binds DisruptionsViewModel under this type.
 */
abstract class DisruptionViewModel : ViewModel() {
    /** New alerts and, when the screen has them, the routes to filter them by. */
    abstract fun update(alerts: List<Alert>, routes: List<SelectableTransitRoute>?)

    /** Hides one disruption by its alert id. */
    abstract fun onHideDisruption(id: String)

    /** Shows again the hidden disruptions among the current alerts. */
    abstract fun onRestoreDisruptions()

    abstract fun selectRoute(routeName: String)

    abstract fun clearSelectedRoute()

    /** The name of the selected route, empty while none is selected. */
    abstract fun getSelectedRouteName(): LiveData<Optional<String>>

    abstract fun observeDisruptions(): LiveData<DisruptionsViewState>

    /** The routes of the route bar, null while the screen has none to filter by. */
    abstract val routes: LiveData<List<SelectableTransitRoute>?>
}
