package app.agencies

import io.reactivex.rxjava3.core.Completable

/**
 * Refreshes the stored agencies from the agencies API (app.agencies2.AgencyRepository); the
 * agency worker (ZenbeVoAgencyWorker) runs it in the background.
 */
interface AgencyRefresher {
    fun refreshAgencies(): Completable
}
