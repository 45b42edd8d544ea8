/*
 * Rx consumer that turns refresh lifecycle callbacks into states pushed onto the repository's
 * subject. KIND_PRE pushes Loading, KIND_ERROR pushes Error with the received value, and any other
 * kind pushes Loaded.
 */
package app.agencies2

import io.reactivex.rxjava3.functions.Consumer

class ResultEmitter(
    private val repository: AgencyRepository,
    private val kind: Int
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            KIND_PRE -> repository.stateSubject.onNext(Loading)
            // The cast holds only when this consumer is used with doOnError, where value is the
            // Throwable.
            KIND_ERROR -> repository.stateSubject.onNext(Error(value as Throwable))
            else -> repository.stateSubject.onNext(Loaded)
        }
    }

    companion object {
        const val KIND_PRE = 0
        const val KIND_ERROR = 1
        const val KIND_SUCCESS = 2
    }
}
