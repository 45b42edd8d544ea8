/*
 * When invoked with a pair, this starts a polling coroutine on the IO dispatcher inside the view
 * model's scope. It then dispatches a state update carrying the same pair.
 */
package travel.ticketless.app.activities.routeInformation

import app.dispatch3.DispatchFunction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RouteRefreshHandler(
    private val viewModel: RouteInformationViewModel
) : (Pair<*, *>) -> Unit {

    override fun invoke(pair: Pair<*, *>) {
        viewModel.arrivalsJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Re-fetch arrivals for the current marker at the configured interval
            while (isActive) {
                // The setting is seconds and delay takes milliseconds, so 30 waits 30000 ms; the
                // first fetch comes one interval after launch.
                delay(viewModel.configSource.currentSettings().departuresRefreshSeconds * 1000)
                // Nothing is fetched when no marker is set or its Optional is empty.
                viewModel.markerSubject.value?.orElse(null)
                    ?.let { viewModel.fetchArrivals((it as Pair<*, *>).first as String) }
            }
        }

        viewModel.updateState(DispatchFunction(viewModel, 3, pair))
    }
}
