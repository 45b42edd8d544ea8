package agencylist

import app.agencies.AgenciesViewModel
import cache.ArgSwitch
import co.zenbevo.android.lib.agencies_api.AgencyModel
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * A stream step of the agency list picked by [kind] on its view model [target]. Kind 2 (SwitchDelegate
 * kind 16) follows an agency in the list's stored agencies: each state gives the stored agency with its
 * id, empty while there is none.
 */
class AgencySwitch(val target: Any?, val kind: Int) : Function<AgencyModel, ObservableSource<Any>> {
    override fun apply(agency: AgencyModel): ObservableSource<Any> = when (kind) {
        2 -> {
            val repository = (target as AgenciesViewModel).agencySource
            repository.observeAgencies().flatMap(ArgSwitch(agency, 2, repository))
        }
        else -> throw IllegalArgumentException("No case $kind")
    }
}
