/*
 * Uploads a whole preference list as one flatMap step of the sync chain, converting each
 * preference to PreferenceModelExt and passing the response through PreferenceListMapper.
 */
package co.zenbevo.android.lib.account_api.preferences.impl

import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.account_api.preferences.models.PreferenceModel
import co.zenbevo.android.lib.account_api.preferences.models.ext.PreferenceModelExt
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.format.DateTimeFormatter
import app.account.preferences.PreferencesService

internal class PreferenceUpdateFunction(private val manager: ZenbeVoPreferencesManager) :
    Function<List<PreferenceModel>, Single<List<PreferenceModel>>> {
    /**
     * Sends the whole list with the token and account id supplied by authorizedSingle. Each lastModified
     * is formatted as ISO-8601 with offset, so 14:30:05 at +01:00 is sent as "…T14:30:05+01:00".
     */
    override fun apply(updated: List<PreferenceModel>): Single<List<PreferenceModel>> {
        val service = manager.service as PreferencesService
        // The authProvider must be an AccountApiClient, or the cast throws before any request is
        // built; the authorization header and account id come from the value authorizedSingle
        // passes in.
        return (service.authProvider as AccountApiClient).authorizedSingle {
            // Each entry keeps the order key, value, timestamp; an empty list is still sent as one
            // request.
            return@authorizedSingle service.api.updatePreferences(
                it.token.getAuthorizationHeader(),
                it.account.id,
                updated.map { pref ->
                    PreferenceModelExt(
                        pref.key,
                        pref.value,
                        pref.modifiedTimestamp.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    )
                }
            ) as Single<Any>
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(PreferenceListMapper())
    }
}
