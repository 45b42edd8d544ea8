package mapping

import connectivity.ConnectivityStateHolder
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher

/** Passes each state on as a one-item stream. */
public class StateMapper(public val kind: Int, public val holder: ConnectivityStateHolder) : Function<Any, Publisher<Any>> {
    override fun apply(t: Any): Publisher<Any> = Flowable.just(t)
}
