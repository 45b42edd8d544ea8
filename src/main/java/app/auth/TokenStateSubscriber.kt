/*
 * Callback for the repository's state subscriptions. Kind 0 pushes the token model loaded on
 * creation into the state, and any other kind persists each TokenState's model in the global
 * store.
 */
package app.auth

import co.zenbevo.android.lib.auth_api.TokenModel
import co.zenbevo.android.lib.persistence.store.StoreManager

import app.auth.di.TokenModelMapper
import app.store.StoreRegistry

class TokenStateSubscriber(val owner: AuthRepository, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (kind==0) {
            // A null model makes the !! below throw a NullPointerException.
            val eventModel = p1 as TokenModel?
            owner.state.onNext(TokenState(eventModel!!))
        } else {
            val tokenEvent = p1 as TokenEvent
            // Other events, such as ErrorState or RefreshingState, give null here and leave the
            // store untouched.
            val tokenEventModel = (tokenEvent as? TokenState)?.tokenModel
            if (tokenEventModel != null) {
                // Only models that carry tokens are kept; otherwise the stored value is cleared.
                (owner.storage as StoreRegistry).getStore(StoreManager.StoreType.GLOBAL)
                    .put("token_model", tokenEventModel.takeIf(TokenModel::hasTokens), TokenModelMapper)
            }
        }
    }
}
