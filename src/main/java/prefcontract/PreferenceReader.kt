package prefcontract

import io.reactivex.rxjava3.core.Observable

/** Reads the user's preferences (co.zenbevo.android.lib.account_api.preferences.impl.ZenbeVoPreferencesManager). */
interface PreferenceReader {
    /** The preference under key as a switch, again after each change of sign-in; default when its value is no switch. */
    fun observePreference(key: String, default: Boolean): Observable<Boolean>
}
