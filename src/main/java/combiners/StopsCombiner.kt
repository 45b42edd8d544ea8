package combiners

import app.result.BasketResult
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import stops.StopsFeed

/**
 * Turns the stops feed's data into the state its observers get (TaskDispatcher kind 15): while a
 * [refresh] runs, loading with the data; otherwise loaded. Without data the [previous] state stands.
 */
class StopsCombiner(
    val previous: BasketResult<*>,
    val feed: StopsFeed,
    val refresh: Boolean,
    val kind: Int,
) : Function<Optional<Any>, BasketResult<*>> {
    override fun apply(data: Optional<Any>): BasketResult<*> {
        val value = data.orElse(null) ?: return previous
        return if (refresh) BasketResult.LoadingState(value) else BasketResult.AlertsLoading(value)
    }
}
