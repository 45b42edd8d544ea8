/*
 * Implements both repository interfaces so that every operation fails with
 * UnsupportedOperationException. The token list stream reports the failure as a value, and every
 * other call returns an Rx source that errors when subscribed.
 */
package travel.tokens

import android.content.Intent
import app.progress.ErrorState
import app.progress.TravelTokenListProgressContent
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeModel
import co.zenbevo.android.lib.travel_tokens.model.request.ModifyTravelTokenListRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import travel.tokens.api.ProductRepository
import travel.tokens.api.TravelTokensConfig

class NoOpTravelTokenRepository : ProductRepository, TravelTokensConfig {

    override fun observeTokenList(): Observable<TravelTokenListProgressContent> {
        // Emits one ErrorState item and then completes, so observers receive the failure through
        // onNext rather than onError, in the same state type TravelTokenRepository publishes after
        // a failed load.
        return Observable.just<TravelTokenListProgressContent>(ErrorState(error = UnsupportedOperationException()))
    }

    override fun modifyTokenList(request: ModifyTravelTokenListRequest?): Completable {
        // The request is ignored, so a null request fails in exactly the same way.
        return Completable.error(UnsupportedOperationException())
    }

    override fun loadTokenList(): Single<*> {
        return Single.error<Any>(UnsupportedOperationException())
    }

    override fun loadTokenTypes(): Single<*> {
        return Single.error<Any>(UnsupportedOperationException())
    }

    override fun createToken(tokenType: TravelTokenTypeModel): Single<*> {
        return Single.error<Any>(UnsupportedOperationException())
    }

    override fun resolveIntent(intent: Intent): Maybe<*> {
        return Maybe.error<Any>(UnsupportedOperationException())
    }
}
