package app.common

import app.auth.AuthRepository
import app.auth.di.TokenModelMapper
import app.store.StoreRegistry
import co.zenbevo.android.lib.auth_api.TokenModel
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import java.util.concurrent.Callable

/**
 * Callable chosen by kind. Kind 1 (AuthRepository's start) loads the stored token model from the
 * GLOBAL store, or TokenModel.EMPTY when none is stored.
 */
class IndexedCallable(private val kind: Int, private val owner: Any) : Callable<TokenModel> {
    override fun call(): TokenModel = when (kind) {
        1 -> (((owner as AuthRepository).storage as StoreRegistry).getStore(StoreType.GLOBAL)
            .get("token_model", TokenModelMapper) as TokenModel?) ?: TokenModel.EMPTY
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
