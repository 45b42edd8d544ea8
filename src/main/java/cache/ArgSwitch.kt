package cache

import app.result.BasketResult
import co.zenbevo.android.lib.agencies_api.AgencyModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

/**
 * A stream step picked by [kind] with its argument [arg] and owner [target]. Kind 2 (SwitchDelegate
 * kind 8, agencySwitch kind 2) takes a stored agencies state and gives the stored agency with the id
 * of the agency [arg], empty while the list holds none, as the purchase screen's AgencyViewModel finds it.
 */
class ArgSwitch(val arg: Any?, val kind: Int, val target: Any?) : Function<Any, ObservableSource<Any>> {
    override fun apply(value: Any): ObservableSource<Any> = when (kind) {
        2 -> {
            val agencyId = (arg as AgencyModel).agencyId
            val agencies = ((value as BasketResult<*>).data as? List<*>)?.filterIsInstance<AgencyModel>()
            Observable.just(Optional.ofNullable(agencies?.firstOrNull { it.agencyId == agencyId }))
        }
        else -> throw IllegalArgumentException("No case $kind")
    }
}
