/*
 * Serves as an RxJava Function for the steps of a foreground ticket fetch, with kind choosing the
 * step. Kind 0 ignores its input and starts a network fetch. Kind 1 restamps a fetched list with
 * the owner's clock. Other kinds recover from a failure.
 */
package app.dispatch4

import app.events.Dispatcher
import app.alerts.ui.ClassUtils
import app.result.BasketResult.ErrorState
import app.util2.ClockAndCurveUtils
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap
import io.reactivex.rxjava3.internal.operators.maybe.MaybeSwitchIfEmptySingle

class TicketFetchFunction(@JvmField val owner: TicketRepository, @JvmField val kind: Int) : Function<Any, Any> {

    override fun apply(value: Any): Any {
        when (kind) {
            0 -> {
                logDebug(ClassUtils.classOf(owner), "=== Foreground ticket refresh fetching tickets from network...")
                return TicketRepository.observeTickets(owner)
            }
            1 -> {
                return (value as TicketListModel).copy(timestamp = ClockAndCurveUtils.zonedDateTimeNow(owner.clock))
            }
            else -> {
                val exception = value as Throwable
                // On failure, the cached list is read: a cached entry is mapped together with the
                // exception, and an empty cache yields an ErrorState that carries the exception.
                return MaybeSwitchIfEmptySingle(MaybeMap(owner.cachedTicketList(owner.userStore(), true), Dispatcher(25, exception)), Single.just(ErrorState<Any>(error = exception)))
            }
        }
    }
}
