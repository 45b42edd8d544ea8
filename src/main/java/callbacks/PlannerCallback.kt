package callbacks

import co.zenbevo.android.lib.account_api.preferences.models.PreferenceModel
import io.reactivex.rxjava3.functions.Function

/**
 * A stored preference read as a switch (the settings screen stores "true" or "false"); a value that
 * is neither gives [fallback]. Kind 8 is ZenbeVoPreferencesManager.observePreference's use.
 */
internal class PlannerCallback(val fallback: Boolean, val kind: Int) : Function<PreferenceModel, Boolean> {
    override fun apply(preference: PreferenceModel): Boolean = preference.value.toBooleanStrictOrNull() ?: fallback
}
