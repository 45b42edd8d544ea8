package co.zenbevo.android.lib.account_api.preferences.impl

import androidx.appcompat.widget.o1_2
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.account_api.preferences.models.PreferenceModel
import co.zenbevo.android.lib.account_api.preferences.models.ext.PreferenceModelExt
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.format.DateTimeFormatter
import app.account.preferences.PreferencesService

internal class PreferenceUpdateFunction(private val manager: ZenbeVoPreferencesManager) :
    Function<List<PreferenceModel>, Single<*>> {
    /**
     * Sends the whole list with the token and account id supplied by withAuth. Each lastModified
     * is formatted as ISO-8601 with offset, so 14:30:05 at +01:00 is sent as "…T14:30:05+01:00".
     */
    override fun apply(updated: List<PreferenceModel>): Single<*> {
        val service = manager.service as PreferencesService
        return (service.accountApi as AccountApiClient).withAuth {
            return@withAuth service.api.updatePreferences(
                it.token.value(),
                it.account.id,
                updated.map { pref ->
                    PreferenceModelExt(
                        pref.key,
                        pref.value,
                        pref.modifiedTimestamp.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    )
                }
            )
        }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).e(o1_2(7, service))
    }
}
