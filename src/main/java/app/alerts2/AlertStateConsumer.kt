package app.alerts2

import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import extensions.storePreference
import io.reactivex.rxjava3.functions.Consumer

/**
 * Publishes the sync state: type 0 on subscribe, type 1 on success (also remembering
 * that alerts were synced), any other type on error.
 */
class AlertStateConsumer(
    val repository: AlertRepository,
    val type: Int
) : Consumer<Any> {

    override fun accept(value: Any) {
        when (type) {
            0 -> repository.stateSubject.onNext(BillingResults)
            1 -> {
                // The flag is written before LoadedState is published, so later loading and error
                // states include the stored list.
                repository.preferences.getStore(StoreType.GLOBAL).storePreference("alerts_synced", true)
                repository.stateSubject.onNext(LoadedState)
            }
            else -> repository.stateSubject.onNext(ErrorState(value as Throwable))
        }
    }
}
