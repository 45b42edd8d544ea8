/*
 * Maps the current agency list and load state into a BasketResult, and separately filters custom
 * locations to those valid now. The Refresh state starts a refresh as a side effect and stores its
 * subscription in the repository's disposables. Loading and Error attach the list only when it is
 * non-empty.
 */
package app.agencies2

import app.result.BasketResult
import extensions.zonedDateTimeNow
import co.zenbevo.android.lib.agencies_api.AgencyModel
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function

internal class AgencyStateCombiner(
    private val repository: AgencyRepository
) : BiFunction<List<AgencyModel>, AgencyDetailsModel, BasketResult<List<AgencyModel>>>, Function<List<AgencyCustomLocationModel>, List<AgencyCustomLocationModel>> {

    override fun apply(agencies: List<AgencyModel>, state: AgencyDetailsModel): BasketResult<List<AgencyModel>> {
        return when (state) {
            is Refresh -> {
                val outcome = BasketResult.LoadingState(null)
                // Subscribing fires ResultEmitter's KIND_PRE callback, so the subject moves to
                // Loading and the next combined emission comes from the Loading branch.
                val disposable: Disposable = repository.refreshAgencies().subscribe()
                repository.disposables.add(disposable)
                outcome
            }
            is Loading -> BasketResult.LoadingState(
                data = if (agencies.isEmpty()) null else agencies
            )
            is Loaded -> {
                // Loaded always passes the list, even when it is empty.
                BasketResult.AlertsLoading(agencies)
            }
            is Error -> BasketResult.ErrorState(
                data = if (agencies.isEmpty()) null else agencies,
                error = state.cause
            )
        }
    }

    // Keeps only the locations whose validity window contains the current time
    override fun apply(input: List<AgencyCustomLocationModel>): List<AgencyCustomLocationModel> {
        return input.filter { model ->
            val validFrom = model.startTime
            // Null bounds are open, and equality passes: a location whose startTime is exactly now
            // is kept, because only a start strictly after now rejects it.
            if (validFrom != null && zonedDateTimeNow(repository.clock) < validFrom) {
                return@filter false
            }
            val validUntil = model.endTime
            // The time is read again here, so the two checks may compare against slightly
            // different instants.
            if (validUntil != null && zonedDateTimeNow(repository.clock) > validUntil) {
                return@filter false
            }
            true
        }
    }
}
