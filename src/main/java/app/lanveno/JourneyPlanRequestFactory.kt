/*
 * Builds the reactive steps for journey planning. The single-argument apply maps combined
 * node-list data through TaskDispatcher with the distance units, or delays an error by
 * retryDelayMillis before wrapping it. The six-argument apply assembles a JourneyPlanRequest from
 * origin, destination, time, mode filters and prioritization. It returns an empty Optional until
 * both ends are chosen.
 */
package app.lanveno

import events.ArrivalEvents
import app.alerts.ui.observeHybridDistanceUnits
import app.preferences.Preferences
import app.tickets2.TaskDispatcher
import app.transit.stops.ErrorWrapFunction
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanPrioritization
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequest
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequestTime
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequestTimeMode
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function6
import java.util.Optional
import java.util.concurrent.TimeUnit
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract

/**
 * One instance serves both roles: the caseId selects the single-argument behaviour, and the
 * six-argument apply ignores caseId.
 */
class JourneyPlanRequestFactory(val viewModel: JourneyPanelViewModel, val caseId: Int) :
    Function<Any, Any>,
    Function6<Optional<*>, Optional<*>, JourneyResultsContract.JourneyTime, List<String?>, Optional<JourneyPlanPrioritization>, Unit, Optional<JourneyPlanRequest>> {
    override fun apply(t: Any): Any {
        when (caseId) {
            0 -> {
                return (viewModel.transitRepository as Preferences).observeHybridDistanceUnits()
                    .map(TaskDispatcher(viewModel, 27, t as NodeListData))
            }

            // Case 2 is identical to case 0. Any other caseId takes the error-delay branch and
            // expects a Throwable.
            2 -> {
                return (viewModel.transitRepository as Preferences).observeHybridDistanceUnits()
                    .map(TaskDispatcher(viewModel, 27, t as NodeListData))
            }

            else -> {
                // Wait for the configured delay before handing on the error
                return Single.just<Any>(Unit)
                    .delay(viewModel.eventTracker.retryDelayMillis, TimeUnit.MILLISECONDS)
                    .map(ErrorWrapFunction(t as Throwable, 2))
            }
        }
    }

    /**
     * The refresh value is never read.
     */
    override fun apply(
        origin: Optional<*>,
        destination: Optional<*>,
        time: JourneyResultsContract.JourneyTime,
        filters: List<String?>,
        journeyPrioritization: Optional<JourneyPlanPrioritization>,
        refresh: Unit
    ): Optional<JourneyPlanRequest> {
        // If either origin or destination is absent, the result is an empty Optional and no
        // request is built.
        return if (origin.isPresent && destination.isPresent) {
            // The origin is converted with true and the destination with false. LeaveNow sends a
            // null time, while LeaveAt and ArriveBy carry their local date-time with the matching
            // mode. An absent prioritization becomes Unset.
            return ArrivalEvents.toOptional(
                JourneyPlanRequest(
                    viewModel.toJourneyPlanNode(origin.get() as SelectNodeContract.NodeModel, true),
                    viewModel.toJourneyPlanNode(destination.get() as SelectNodeContract.NodeModel, false),
                    when (val journeyTime = time!!) {
                        is JourneyResultsContract.JourneyTime.LeaveNow -> null
                        is JourneyResultsContract.JourneyTime.LeaveAt -> JourneyPlanRequestTime(
                            journeyTime.localDateTime,
                            JourneyPlanRequestTimeMode.LeaveAt
                        )

                        is JourneyResultsContract.JourneyTime.ArriveBy -> JourneyPlanRequestTime(
                            journeyTime.localDateTime,
                            JourneyPlanRequestTimeMode.ArriveBy
                        )
                    },
                    journeyPrioritization!!.orElse(null) ?: JourneyPlanPrioritization.Unset,
                    filters
                )
            )
        } else {
            Optional.empty<JourneyPlanRequest>()
        }
    }
}
