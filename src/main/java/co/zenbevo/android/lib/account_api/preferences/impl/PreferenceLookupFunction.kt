package co.zenbevo.android.lib.account_api.preferences.impl

import co.zenbevo.android.lib.account_api.preferences.models.PreferenceModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

internal class PreferenceLookupFunction(
    private val manager: ZenbeVoPreferencesManager,
    private val key: String
) : Function<Optional<List<PreferenceModel>>, Observable<Optional<PreferenceModel>>> {
    /**
     * An empty Optional, or a list without the key, gives an empty Optional (the caller's default
     * applies); null is never emitted.
     */
    override fun apply(t: Optional<List<PreferenceModel>>): Observable<Optional<PreferenceModel>> {
        return Observable.just(t
            .flatMap { prefs ->
                Optional.ofNullable(prefs.find { it.key == key })
            }
        )
    }
}
