/*
 * Acts as three Rx functions, chosen by kind, that share one JourneyPanelViewModel. Kind 0 unwraps
 * an optional journey history list, and kind 1 turns a JourneyListModel into a PlannerState. Any
 * other kind takes a JourneyPlanRequest, marks the planner state as loading, asks a provider for
 * journeys and passes the result through a kind-1 instance.
 */
package app.lanveno

import app.config2.ClientConfigSource
import app.dispatch2.AttributionItem
import app.dispatch2.DividerDefaultItem
import app.dispatch2.DividerThickItem
import app.dispatch2.EmptyState
import app.dispatch2.ErrorState
import app.dispatch2.JourneyResultItem
import app.dispatch2.JourneyResultItem2
import app.dispatch2.LoadingState
import app.dispatch2.PlannerState
import app.dispatch2.ResultsData
import journeys.ProviderHolder
import journeys.ProviderList
import app.stripe.payment.ViewBindingFunction
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyListModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanRequest
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.internal.operators.single.SingleResumeNext
import java.time.ZonedDateTime
import java.util.Optional
import journey.JourneyProvider
import travel.ticketless.app.activities.main.travel.lanveNo.LanveNoContract.ErrorMapper.JourneyTooShortException

class JourneyPlanFunction(
    @JvmField val viewModel: JourneyPanelViewModel,
    @JvmField val kind: Int
) : Function<Any, Any> {
    /**
     * Apply this function to the given argument.
     *
     * @param input the function argument
     * @return the function result
     */
    override fun apply(input: Any): Any {
        return when (kind) {
            0 -> {
                // An empty Optional gives null here, and a disabled history drops the list too, so
                // either case yields an empty list.
                val list = (input as Optional<*>).orElse(null)
                (if (viewModel.eventTracker.isJourneyHistoryEnabled()) list else null) as List<*>? ?: emptyList<Any>()
            }
            1 -> {
                val model = input as JourneyListModel
                val journeys = model.journeys
                val attributions = model.attributions
                val state: PlannerState = when (journeys.isEmpty()) {
                    true -> {
                        // Attribution texts are joined line by line, and blank text leaves the
                        // empty state with null.
                        val text = attributions.joinToString("\n", transform = ViewBindingFunction(4) as (Any?) -> CharSequence)
                        EmptyState(if (!text.isBlank()) text else null)
                    }
                    false -> {
                        val items = ArrayList<JourneyResultItem2>()
                        for (journey: JourneyModel in journeys) {
                            val time: ZonedDateTime = journey.departureTime
                            // The journey row and the divider after it share this key, built from
                            // departure time, arrival time and the segments' hash code.
                            val key = "$time${journey.arrivalTime}${journey.segments.hashCode()}"
                            items.add(JourneyResultItem(key, journey))
                            items.add(DividerDefaultItem(key))
                        }
                        // No divider after the last journey
                        if (journeys.isNotEmpty()) {
                            // Two journeys give journey, divider, journey, divider, and dropping
                            // the last item leaves three rows.
                            items.removeLast()
                        }
                        val text = attributions.joinToString("\n", transform = ViewBindingFunction(5) as (Any?) -> CharSequence)
                        val attribution = if (!text.isBlank()) text else null
                        // Attribution rows follow the journeys only for non-blank text, set apart
                        // by a thick divider.
                        if (attribution != null) {
                            items.add(DividerThickItem())
                            items.add(AttributionItem(attribution))
                        }
                        ResultsData(items.toList())
                    }
                }
                state
            }
            else -> {
                val request = input as JourneyPlanRequest
                // Loading is posted before the origin check, so observers see it even when the
                // request is rejected as too short.
                viewModel.plannerState.postValue(LoadingState.instance)
                val origin = request.origin
                // Only equal, non-null origin and destination ids count as the same place; two
                // null ids still go on to planning.
                when (origin.id == request.destination.id && origin.id != null) {
                    false -> {
                        val providerList: ProviderList = (viewModel.journeyProviders as ProviderHolder).providerList
                        val providers = providerList.providers
                        // Prefer the provider configured for the client, else fall back to urbanhub
                        val provider: JourneyProvider = providers.firstOrNull {
                            // The configured id is lowercased before comparing, and the settings
                            // are read again for each provider tested.
                            it.id == (providerList.configSource as ClientConfigSource).currentSettings().providerId().lowercase()
                        } ?: providers.firstOrNull { it.id == "urbanhub" }
                            ?: throw IllegalStateException("No journey planning provider found")
                        val single = provider.planJourney(request)
                        // Provider output goes through JourneyListMapper(viewModel, 1) and then a
                        // kind-1 JourneyPlanFunction, which yields an EmptyState or ResultsData.
                        val mapped = SingleFlatMap(single, JourneyListMapper(viewModel, 1) as Function<Any, Single<JourneyListModel>>)
                            .map(JourneyPlanFunction(viewModel, 1))
                        // Errors from planning or mapping are replaced by the Single that
                        // JourneyListMapper(viewModel, 2) returns.
                        SingleResumeNext(mapped, JourneyListMapper(viewModel, 2) as Function<Throwable, Single<Any>>)
                    }
                    // No provider is called, but the caller still gets a Single, here emitting an
                    // ErrorState.
                    true -> Single.just(ErrorState(JourneyTooShortException()))
                }
            }
        }
    }
}
