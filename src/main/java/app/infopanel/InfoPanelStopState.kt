package app.infopanel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.agencyinfo.transforms.ArrivalItem
import app.agencyinfo.transforms.StopArrivalsViewModel
import app.result.BasketResult
import app.util2.ThemeColors2
import app.util2.toLiveData
import java.time.LocalDateTime
import java.time.ZonedDateTime
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract

/**
 * The selected stop's part of the info panel ([InfoPanelViewModel.stopState]): the arrivals
 * header's mode, the stop's routes to filter its arrivals by, and the time the arrivals are shown
 * for (null for live arrivals).
 */
class InfoPanelStopState(private val viewModel: InfoPanelViewModel) {

    /** Hidden while the panel is off screen; otherwise it follows the arrivals' outcome. */
    val arrivalsListModel = MediatorLiveData<TransitPanelMode?>()

    /** The selected stop's routes, the one its arrivals are filtered by picked (none while unfiltered); null while no stop is selected. */
    val routes = MediatorLiveData<List<InfoPanelContract.SelectableTransitRoute>?>()

    /** The chosen travel time in the client's time zone, or null for live arrivals. */
    val timelineConfig = MediatorLiveData<ZonedDateTime?>()

    init {
        val showing: LiveData<Boolean> = viewModel.showingSubject.toLiveData()
        val arrivals = viewModel.stateLiveData()
        val update = { arrivalsListModel.value = modeOf(showing.value == true, arrivals.value) }
        arrivalsListModel.addSource(showing) { update() }
        arrivalsListModel.addSource(arrivals) { update() }

        val routeFilter = (viewModel.selectionStore as StopArrivalsViewModel).sectionsSubject.toLiveData()
        val showRoutes = {
            val item = viewModel.getSelectedItem()
            routes.value = if (item is TransitStopItem) routesOf(item, routeFilter.value.orEmpty()) else null
        }
        routes.addSource(viewModel.contentLiveData) { showRoutes() }
        routes.addSource(routeFilter) { showRoutes() }

        timelineConfig.addSource(viewModel.arrivalTimeSubject.toLiveData()) { time ->
            timelineConfig.value = (time.orElse(null) as LocalDateTime?)?.atZone(viewModel.appConfig.client.timeZone)
        }
    }

    private fun modeOf(showing: Boolean, outcome: BasketResult<List<ArrivalItem>>?): TransitPanelMode? {
        val application = viewModel.getApplication<Application>()
        return when {
            !showing -> ArrivalsHidden
            outcome == null -> null
            outcome is BasketResult.LoadingState -> ArrivalsLoading
            outcome is BasketResult.ErrorState -> ArrivalsError(application.getString(R.string.info_panel_arrivals_error_reload))
            outcome.value.orEmpty().none { it.isArrival } -> ArrivalsEmpty
            else -> ArrivalsWarning(application.getString(R.string.arrivals_header_departures_realtime))
        }
    }

    private fun routesOf(item: TransitStopItem, filter: List<Any>): List<InfoPanelContract.SelectableTransitRoute> {
        val application = viewModel.getApplication<Application>()
        val picked = filter.takeIf { it.firstOrNull() == item.stop.primaryCode }?.getOrNull(1)
        return item.stop.routes.map { route ->
            InfoPanelContract.SelectableTransitRoute(
                route.name,
                route.routeId,
                ThemeColors2.resolveColorOrDefault(application, route.colorHexCode, true),
                ThemeColors2.resolveColorWithFallback(application, route.textColorHexCode, route.colorHexCode),
                route.destination,
                item.stop.primaryCode,
                picked?.let { it == route.name },
            )
        }
    }
}
