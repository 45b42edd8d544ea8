package app.agencies

import app.result.BasketResult
import co.zenbevo.android.lib.agencies_api.AgencyModel
import io.reactivex.rxjava3.core.Observable

/**
 * The stored agencies with the state of their last fetch (app.agencies2.AgencyRepository).
 */
interface AgencyProvider {
    fun observeAgencies(): Observable<BasketResult<List<AgencyModel>>>
}
