package co.zenbevo.android.lib.account_api.preferences.impl

import app.store.StoreRegistry
import co.zenbevo.android.lib.account_api.preferences.models.PreferenceModel
import co.zenbevo.android.lib.persistence.store.StoreManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import storeutil.PreferenceStores

/**
 * The preference list that applies while signed in (the USER store) or signed out (the GLOBAL
 * store), read when the sign-in state changes and again after each write to that store.
 */
internal class PreferenceListFunction(
    private val manager: ZenbeVoPreferencesManager
) : Function<Boolean, Observable<Optional<List<PreferenceModel>>>> {
    override fun apply(signedIn: Boolean): Observable<Optional<List<PreferenceModel>>> {
        val store = when (signedIn) {
            true -> manager.getUserStore()
            false -> (manager.storeManager as StoreRegistry).getStore(StoreManager.StoreType.GLOBAL)
        }
        return PreferenceStores.observeUserPreferences(store)
    }
}
