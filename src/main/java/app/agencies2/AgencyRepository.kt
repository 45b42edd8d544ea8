/*
 * Merges a database-backed stream of agencies with a shared load-state subject, and runs network
 * refreshes that push their progress into that subject. observeAgencies re-runs a Room query over
 * the agency and custom_location tables, maps the rows to models, and joins each result with the
 * latest state through AgencyStateCombiner. The subject starts at Refresh, so the first joined
 * emission makes the combiner start refreshAgencies. ResultEmitter callbacks on that refresh then
 * move the state to Loading and then to Loaded or Error, which re-emits the joined stream. The
 * constructor may also re-enqueue periodic worker work.
 */
package app.agencies2

import androidx.work.impl.WorkManagerImpl
import app.agencies.AgencyProvider
import app.agencies.AgencyRefresher
import app.agencies.query.AgencyModelMapper
import app.agencies.query.AgencyQueryCallable
import app.agencies.query.CustomLocationRepository
import app.core3.ActionHandler
import app.result.BasketResult
import co.zenbevo.android.lib.agencies_api.AgencyModel
import co.zenbevo.android.lib.agencies_api.impl.ZenbeVoAgencyWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.util.concurrent.Callable
import app.agencies.query.AgencyView
import androidx.work.ExistingPeriodicWorkPolicy
import roomrx.RxQueries
import services.LocationService
import services.SettingsService
import sqlite.QueryPool

class AgencyRepository(
    val agencyApi: AlertApi,
    val database: LocationService,
    val clock: Clock,
    settings: SettingsService
) : AgencyProvider, AgencyRefresher {
    /**
     * Starting at Refresh means the first query result is paired with Refresh, which is what
     * triggers the initial network refresh.
     */
    val stateSubject: BehaviorSubject<AgencyDetailsModel> = BehaviorSubject.createDefault(Refresh)
    /**
     * Holds the refresh subscriptions that AgencyStateCombiner starts.
     */
    val disposables = CompositeDisposable()

    init {
        // Throws ClassCastException if settings is any other SettingsService implementation.
        val settingsImpl = settings as SettingsServiceImpl
        // Enqueues only when a work info is found; the UPDATE policy keeps existing unique work
        // but replaces its spec.
        settingsImpl.findWorkInfo(ZenbeVoAgencyWorker::class, null)?.let { workInfo ->
            val context = settingsImpl.context
            WorkManagerImpl.getInstance(context).enqueueUniquePeriodicWork(settingsImpl.workPolicy, ExistingPeriodicWorkPolicy.UPDATE, workInfo)
        }
    }

    override fun observeAgencies(): Observable<BasketResult<List<AgencyModel>>> {
        val dao = (database as CustomLocationRepository).database.customLocationDao()
        val query = QueryPool.acquire(0, "SELECT * FROM agency ORDER BY `order`")
        // Listing both tables makes the observable re-query whenever either table changes.
        val tables = arrayOf("custom_location", "agency")
        val callable = AgencyQueryCallable(dao, query, 0)
        val map = RxQueries.createObservable(dao.__db, true, tables, callable as Callable<List<AgencyView>>).map(AgencyModelMapper.AGENCY_VIEWS)
        // combineLatest waits for both sources. The subject already holds a value, so the first
        // output follows the first query result, and every later state change re-emits with the
        // last agency list.
        val o: Observable<BasketResult<List<AgencyModel>>> = Observable.combineLatest(map, stateSubject, AgencyStateCombiner(this))
        return o
    }

    override fun refreshAgencies(): CompletableFromSingle<*> {
        // The fetch runs on the io scheduler, and only the items list of the response is kept.
        val map = agencyApi.fetchAgencies().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(AgencyListExtractor)
        // doOnSubscribe sets Loading before the request goes out.
        val flatMap = map.doOnSubscribe(ResultEmitter(this, ResultEmitter.KIND_PRE))
            .flatMap(ActionHandler(14, this))
        // doOnError and doOnSuccess sit before onErrorReturnItem. A failure therefore sets Error
        // and then ends with an empty list without firing doOnSuccess, so the state stays Error.
        val errorReturnItem = flatMap.doOnError(ResultEmitter(this, ResultEmitter.KIND_ERROR))
            .doOnSuccess(ResultEmitter(this, ResultEmitter.KIND_SUCCESS))
            .onErrorReturnItem(emptyList())
        // Callers see only completion. Fetch errors are reported through stateSubject, not through
        // this completable.
        return CompletableFromSingle(errorReturnItem)
    }
}
