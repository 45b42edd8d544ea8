/*
 * Converts reactive stream values into arrival screen state, and caseIndex picks what the
 * one-argument apply does. The one-argument form either tests an optional time against the
 * lookahead window or pairs a stop with codes read from the global store. The six-argument form
 * waits until every needed optional is present. It then turns a failed arrivals outcome into an
 * ErrorState, and otherwise passes the outcome and all inputs to ArrivalStateReducer.
 */
package app.agencyinfo.transforms

import app.alerts.ui.reportError
import app.infopanel.DisruptionState
import app.outcome.AlertsLoading
import app.outcome.ErrorState
import app.outcome.Outcome
import app.store.StoreRegistry
import app.util2.getString
import app.util2.map
import app.util2.zonedDateTimeNow
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function6
import java.time.LocalDateTime
import java.util.Optional

class ArrivalStateCombiner(private val owner: ArrivalViewModel, private val caseIndex: Int) : Function<Any, Any>, Function6<Any, Any, Any, Any, Any, Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(p1: Any): Any {
        when (caseIndex) {
            0 -> {
                val time = (p1 as Optional<LocalDateTime>).orElse(null)
                // An empty Optional counts as due and gives true. With a lookahead of 30 and a
                // current time of 10:00 in the configured zone, 10:20 gives true and 10:30 gives
                // false, because isBefore is strict.
                return time?.atZone(owner.locationSettings.zoneId)?.isBefore(zonedDateTimeNow(owner.clock).plusMinutes(owner.locationSettings.lookaheadMinutes)) ?: true
            }
            else -> {
                val stopModel = p1 as TransitStopModel
                val stored = (owner.storeManager as StoreRegistry).get(StoreManager.StoreType.GLOBAL).getString(stopModel.primaryCode)
                val codes = if (stored != null) {
                    // A stored value of "a, ,b" yields [a, b], and a missing value yields an empty
                    // list, so the pair always carries a non-null list.
                    stored.split(",").map { it.trim() }.filter { !it.isBlank() }
                } else {
                    emptyList()
                }
                return stopModel to codes
            }
        }
    }

    override fun apply(p1: Any, p2: Any, p3: Any, p4: Any, p5: Any, p6: Any): Any {
        val optStop = p1 as Optional<*>
        val holder = p2 as ArrivalStateHolder
        val disruptionState = p3 as DisruptionState
        val optSelectedDisruption = p4 as Optional<*>
        val optTrackedArrival = p5 as Optional<*>
        val optDismissedDisruptionIds = p6 as Optional<*>
        val optionals = listOf(optStop, holder.arrivals, holder.disruptions, holder.details, holder.alertsState, holder.dismissed)
        // If any one of the six values is absent the result is loading, so the reducer and the
        // error branch only ever see present values.
        return if (optionals.any { !it.isPresent }) {
            AlertsLoading(emptyList<Any>())
        } else {
            when (val arrivals = holder.arrivals.get() as Outcome<*>) {
                is ErrorState<*> -> {
                    // Maps the throwable to a body and a title resource, and the title is resolved
                    // to text through the owner's context.
                    val error = owner.arrivalsConfig.reportError(arrivals.throwable)
                    ErrorState(listOf(ErrorInfo(error.alertBody, owner.context.getString(error.alertTitle))), arrivals.throwable)
                }
                else -> {
                    arrivals.map(ArrivalStateReducer(owner, optStop, holder, disruptionState, optTrackedArrival, optDismissedDisruptionIds, optSelectedDisruption))
                }
            }
        }
    }
}
