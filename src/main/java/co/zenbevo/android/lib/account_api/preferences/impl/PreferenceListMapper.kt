package co.zenbevo.android.lib.account_api.preferences.impl

import co.zenbevo.android.lib.account_api.preferences.models.PreferenceModel
import co.zenbevo.android.lib.account_api.preferences.models.ext.PreferenceListModelExt
import io.reactivex.rxjava3.functions.Function
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The preference list the server answers an update with (a PreferenceListModelExt), read back into
 * PreferenceModels; each timestamp is parsed as ISO-8601 with offset, as PreferenceUpdateFunction
 * sends it.
 */
internal class PreferenceListMapper : Function<Any, List<PreferenceModel>> {
    override fun apply(response: Any): List<PreferenceModel> =
        (response as PreferenceListModelExt).items.map { pref ->
            PreferenceModel(
                pref.key,
                pref.value,
                ZonedDateTime.parse(pref.modifiedTimestamp, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            )
        }
}
