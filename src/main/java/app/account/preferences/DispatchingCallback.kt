package app.account.preferences

import co.zenbevo.android.lib.account_api.preferences.impl.ZenbeVoPreferencesManager
import co.zenbevo.android.lib.account_api.preferences.models.PreferenceModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Kind 0 (the preferences sync of ZenbeVoPreferencesSyncWorker; target is the
 * ZenbeVoPreferencesManager): the loaded preferences go on to the upload only while a user is signed
 * in. Without one the sync fails with IllegalStateException, which ErrorMapper turns into a failure
 * rather than a retry.
 */
internal class DispatchingCallback(
    val kind: Int,
    val target: Any
) : Function<List<PreferenceModel>, Single<List<PreferenceModel>>> {
    override fun apply(preferences: List<PreferenceModel>): Single<List<PreferenceModel>> {
        val manager = target as ZenbeVoPreferencesManager
        return if (manager.service.authProvider.isSignedIn) {
            Single.just(preferences)
        } else {
            Single.error(IllegalStateException("No signed-in user to sync preferences for"))
        }
    }
}
