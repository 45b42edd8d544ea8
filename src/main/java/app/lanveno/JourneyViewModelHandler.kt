/*
 * Routes one value into JourneyPanelViewModel state, chosen by caseId. Most cases post to a
 * LiveData with postValue, which can be called from any thread and delivers on the main thread; if
 * several values are posted before delivery, only the last one is seen. Other cases push a GPS
 * origin into originSubject, report a Throwable, or build a LiveData that combines toast and error
 * state for a journey.
 */
package app.lanveno

import app.crash.CrashReporter
import app.dispatch2.PlannerState
import app.tickets3.FunctionDispatcher
import androidx.lifecycle.map
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.request.JourneyPlanPrioritization
import co.zenbevo.android.lib.lifecycle_utx.livedata.combineLatest
import co.zenbevo.android.lib.location.GPSLocationModel
import java.util.Optional
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.modeFilters.JourneyModeFilter
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeBase
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract

class JourneyViewModelHandler(val viewModel: JourneyPanelViewModel, val caseId: Int) :
    (Any?) -> Any? {
    override fun invoke(`object`: Any?): Any? {
        when (caseId) {
            0 -> {
                viewModel.loadingLiveData.postValue(`object` as PlannerState)
            }

            1 -> {
                viewModel.originSubject
                    .onNext(Optional.of(SelectNodeContract.NodeModel.CurrentLocation(`object` as GPSLocationModel)))
            }

            2 -> {
                viewModel.originLiveData.postValue(`object` as SelectNodeBase)
            }

            3 -> {
                viewModel.errorLiveData.postValue(`object` as Boolean)
            }

            4 -> {
                // Mode names become known JourneyModeFilter entries. For example, ["BUS","X"]
                // gives only the BUS filter when X has no filter. An absent or empty list posts an
                // empty list.
                viewModel.destinationSelectedLiveData.postValue((`object` as Optional<List<String>>).orElse(null)
                    ?.takeIf { it.isNotEmpty() }
                    ?.mapNotNull { mode ->
                        // Modes without a known mode filter are dropped
                        JourneyModeFilter.all.firstOrNull { filter -> filter.mode == mode }
                    }
                    ?: emptyList()
                )
            }

            5 -> {
                viewModel.routeLiveData
                    .postValue(
                        when ((`object` as Optional<*>).orElse(null) as Int?) {
                            0 -> JourneyPlanPrioritization.LeastWalking
                            1 -> JourneyPlanPrioritization.LeastTransfers
                            else -> null
                        }
                    )
            }

            6 -> {
                // This is the only case whose return value is not Unit. It gives a LiveData that
                // re-runs FunctionDispatcher with the journey whenever the toast or error data
                // changes.
                return combineLatest(
                    viewModel.toastLiveData,
                    viewModel.errorLiveData,
                ).map(
                    FunctionDispatcher(`object` as JourneyModel?, 6, viewModel)
                )
            }

            7 -> {
                viewModel.toastLiveData.postValue(`object` as List<Nothing>)
            }

            8 -> {
                viewModel.dialogLiveData.postValue(`object` as Boolean)
            }

            9 -> {
                viewModel.preferences.reportCrash(`object` as Throwable)
            }

            else -> {
                // Any caseId outside 0 to 9 posts the argument as the destination.
                viewModel.destinationLiveData.postValue(`object` as SelectNodeBase)
            }
        }
        return Unit
    }
}
