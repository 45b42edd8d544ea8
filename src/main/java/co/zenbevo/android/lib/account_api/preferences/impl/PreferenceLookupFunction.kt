package co.zenbevo.android.lib.account_api.preferences.impl

import co.zenbevo.android.lib.account_api.preferences.models.PreferenceModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

internal class PreferenceLookupFunction(
    private val manager: ZenbeVoPreferencesManager,
    private val key: String
) : Function<Optional<List<PreferenceModel>>, Observable<PreferenceModel>> {
    /**
     * An empty Optional, or a list without the key, gives an Observable that completes without
     * emitting; null is never emitted.
     */
    override fun apply(t: Optional<List<PreferenceModel>>): Observable<PreferenceModel> {
        return Observable.fromOptional(t
            .flatMap { prefs ->
                Optional.ofNullable(prefs.find { it.key == key })
            }
        )
    }
}
