package flows

import co.zenbevo.android.lib.iap_google_play.GooglePlayIAPProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/** After a purchase update, the provider's current purchase of [productId] (as its purchase flow reads it). */
internal class FlatMapStep(val provider: GooglePlayIAPProvider, val kind: Int, val productId: String) :
    Function<Any, Single<Any>> {
    override fun apply(t: Any): Single<Any> = provider.purchasesState
        .take(1)
        .singleOrError()
        .map<Any> { result ->
            result.data!!
                .find {
                    it.productId == productId
                }!!
        }
}
