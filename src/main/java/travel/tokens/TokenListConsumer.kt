/*
 * Serves as the success and error callback for token list requests in TravelTokenRepository. Kinds
 * 0 and 1 publish the received list as AlertsLoading and persist it under the key the repository's
 * init reads back. Any other kind publishes an ErrorState that keeps the last known list.
 */
package travel.tokens

import app.progress.AlertsLoading
import app.progress.ErrorState
import app.store.StoreRegistry
import app.pelmetor.TravelTokenListCodec
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel
import io.reactivex.rxjava3.functions.Consumer

class TokenListConsumer(
    private val repository: TravelTokenRepository,
    private val kind: Int,
) : Consumer<Any> {

    override fun accept(p0: Any) {

        when (kind) {
            0 -> {
                // consume new token list
                repository.run {

                    val result = p0 as TravelTokenListModel

                    // The state is published before the store write, so observers already see the
                    // new list even if persisting throws.
                    stateSubject.onNext(AlertsLoading(result))
                    (store as StoreRegistry).getStore(StoreManager.StoreType.USER).put("token_list_model", result, TravelTokenListCodec)
                }
            }
            1 -> {
                // we've received successful token list data - persist to storage
                repository.run {
                    val result = p0 as TravelTokenListModel
                    stateSubject.onNext(AlertsLoading(result))
                    (store as StoreRegistry).getStore(StoreManager.StoreType.USER).put("token_list_model", result, TravelTokenListCodec)
                }
            }
            else -> {
                repository.run {
                    val t = p0 as Throwable
                    // Keeps the previous data alongside the error, and when nothing has been
                    // emitted yet the value is null, so the ErrorState carries no list.
                    stateSubject.onNext(ErrorState(stateSubject.value?.data as TravelTokenListModel?, t))
                }
            }
        }
    }
}
