package app.products2

import io.reactivex.rxjava3.functions.Consumer

// Publishes a failed product load as the repository's current state
class StateEmitter(private val repository: ProductRepository) : Consumer<Throwable> {
    /**
     * Subscribers of stateSubject see the failure as a value, not a stream error.
     */
    override fun accept(t: Throwable) {
        repository.stateSubject.onNext(ErrorState(t))
    }
}
