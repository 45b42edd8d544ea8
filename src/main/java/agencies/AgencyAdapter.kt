package agencies

import co.zenbevo.android.lib.agencies_api.AgencyModel
import io.reactivex.rxjava3.core.Observable

/** The operators list's adapter as the operators tab drives it. */
interface AgencyAdapter {
    /** Row taps; each item says which operator and what on its row was tapped. */
    val clickSubject: Observable<Any>

    fun setAgencies(agencies: List<AgencyModel>)
}
