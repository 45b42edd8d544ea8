package app.agencyinfo.transforms

import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalListModel

/** What a stop's arrivals refresh brings: new arrivals to show, or nothing to change. */
sealed interface StopUpdate

data class ArrivalsUpdate(val arrivals: TransitStopArrivalListModel) : StopUpdate

object NoUpdate : StopUpdate
