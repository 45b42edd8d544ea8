package app.alerts.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dispatch3.DispatchFunction
import app.galrovel.RouteWithAlerts
import app.galrovel.RoutesState
import app.galrovel.SheetViewModel
import app.galrovel.ViewModelContract
import app.galrovel.ViewState
import app.map.layers.ComposeLambda
import travel.ticketless.app.activities.galroVel.GalroVelViewModel
import travel.ticketless.app.ui.composable.koinActivityInject
import travel.ticketless.app.ui.composable.koinActivityViewModel

object AlertsComposables {
    /**
     * One route of the route-status list (GalroVelRoutesItems3/6): the route's row of ComposeLambda kind 4 (its icon,
     * alert card and, with alerts, the chevron), full width; a tap hands the route to [onClick].
     */
    @JvmStatic
    @Composable
    fun RouteAlertItem(modifier: Modifier, item: RouteWithAlerts, onClick: (RouteWithAlerts) -> Unit) {
        Box(modifier.fillMaxWidth().clickable { onClick(item) }.padding(vertical = 12.dp)) {
            ComposeLambda(4, item).invoke(currentComposer, 0)
        }
    }

    /**
     * The route-status screen (GalroVel's routes tab, PreviewComposables kind 2): the routes of the view model's
     * state in DispatchFunction 13's list, their taps handed to [actions]. A null argument is taken from the
     * activity's Koin scope.
     */
    @JvmStatic
    @Composable
    fun AlertsScreen(viewModel: SheetViewModel?, actions: ViewModelContract?) {
        val model = viewModel ?: koinActivityViewModel<GalroVelViewModel>()
        val listener = actions ?: koinActivityInject<ViewModelContract>()
        val state = model.resultLiveData.observeAsState().value as ViewState?
        LazyColumn(Modifier.fillMaxSize()) { DispatchFunction(state?.routes ?: RoutesState(), 13, listener).invoke(this) }
    }
}
