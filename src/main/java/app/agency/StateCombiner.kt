package app.agency

import app.result.BasketResult
import app.util2.ClockAndCurveUtils
import app.util2.ThemeColors
import app.util2.ThemeColors2
import app.vehicle.details.VehicleDetails
import app.vehicle.details.VehicleRealTime
import app.vehicle.details.VehicleViewModel
import app.vehicle.details.ViewState
import co.zenbevo.android.lib.dvd.model.VehicleDetailsModel
import io.reactivex.rxjava3.functions.BiFunction
import java.time.Duration
import java.util.Optional
import mapmarker.VehicleMarker

/**
 * Joins the latest values of two streams into one state, picked by [kind]; kind 16 (the only one):
 * the vehicle panel's state of [VehicleViewModel], from the selected vehicle (an Optional
 * [VehicleMarker]) and the load of its details (a BasketResult of the details API's
 * [VehicleDetailsModel], shown as [VehicleDetails]: its registration and what it offers; the API
 * gives no picture of the vehicle's type).
 */
class StateCombiner(private val kind: Int, private val target: Any) : BiFunction<Any, Any, Any> {

    override fun apply(first: Any, second: Any): Any {
        val viewModel = target as VehicleViewModel
        val vehicle = (first as Optional<*>).orElse(null) as VehicleMarker?
        val details = second as BasketResult<*>
        // Busy while the details load; the details held so far stay beside a reload or an error.
        return ViewState(
            details is BasketResult.LoadingState,
            vehicle?.let { realTime(viewModel, it) },
            (details.data as VehicleDetailsModel?)?.let {
                VehicleDetails(it.registration, null, it.ticketTypes, it.paymentMethods, it.accessibility, it.features)
            },
            (details as? BasketResult.ErrorState)?.error,
        )
    }

    /**
     * The vehicle's live part. Route colours as the map's marker draws them (RouteMarkerView): a
     * missing or unparseable colour takes the card stroke colour, the text a contrasting one. The
     * position is stale once it is older than the live data threshold.
     */
    private fun realTime(viewModel: VehicleViewModel, vehicle: VehicleMarker): VehicleRealTime {
        val context = viewModel.application
        val routeColor = vehicle.routeColor?.let { ThemeColors2.parseColorOrNull(it) } ?: context.getColor(2131100683)
        val routeTextColor = vehicle.routeTextColor?.let { ThemeColors2.parseColorOrNull(it) }
            ?: ThemeColors.getContrastColor(routeColor, context)
        val threshold = Duration.ofMillis(viewModel.settingsProvider.currentSettings().liveDataStaleThresholdMillis)
        val isStale = vehicle.timestamp.plus(threshold) < ClockAndCurveUtils.now(viewModel.clock)
        return VehicleRealTime(vehicle.route, routeColor, routeTextColor, vehicle.destination, vehicle.currentOccupancy, isStale)
    }
}
