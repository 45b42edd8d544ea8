package travel.tokens.api

import android.content.Intent
import app.progress.TravelTokenListProgressContent
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeModel
import co.zenbevo.android.lib.travel_tokens.model.request.ModifyTravelTokenListRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Optional

/**
 * The user's travel tokens: the list's state, loading it and the token types, changing the list,
 * and registering a new token with its provider (createToken, then resolveIntent with the
 * provider's answer).
 */
interface ProductRepository {
    fun observeTokenList(): Observable<TravelTokenListProgressContent>

    fun modifyTokenList(request: ModifyTravelTokenListRequest?): Completable

    fun loadTokenList(): Single<*>

    fun loadTokenTypes(): Single<*>

    fun createToken(tokenType: TravelTokenTypeModel): Single<*>

    fun resolveIntent(intent: Intent): Maybe<*>

    /** The user's token with [id] as the token list changes; nothing while the list lacks it. */
    fun getSmartcard(id: String): Observable<TravelTokenModel> =
        observeTokenList().mapOptional { state -> Optional.ofNullable(state.data?.tokens?.firstOrNull { it.id == id }) }
            .distinctUntilChanged()
}
