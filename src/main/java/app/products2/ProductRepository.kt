/*
 * Loads product lists through the authenticated account client, caches them in the global store
 * and exposes them as Outcome streams. Construction schedules a periodic background sync.
 * fetchProductList drives stateSubject, publishing LoadingState on subscribe and ErrorState on
 * failure. observeProductList combines that state with the cached list for the same request id, so
 * callers see cached data alongside the load's progress. The constructor's collaborators are cast
 * to concrete types, so any other implementation fails with ClassCastException.
 */
package app.products2

import app.logging.LogMessage
import app.logging.Logger2
import app.contracts.ArrivalSettings
import app.store.StoreRegistry
import M6.ProductsManager
import M6.ProductsSyncJob
import M6.ProviderKey
import account.AccountProvider
import app.store.CachePolicy
import app.dispatch.LambdaDispatcher
import app.dispatch3.DispatchFunction
import app.map.SwitchingConsumer
import app.common.Dispatcher
import app.result.BasketResult.Outcome
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.impl.WorkManagerImpl
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.models_common.products.ProductListModel
import co.zenbevo.android.lib.models_common.products.SmartcardProductListModel
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import accountapi.AuthenticatedUser
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.products_api.impl.ZenbeVoProductsWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.util.Date
import java.util.Optional

class ProductRepository(
    val settings: ProductApi,
    val accountApi: AccountProvider,
    worker: ProductsSyncJob,
    val storeManager: ArrivalSettings,
    val clock: Clock
) : ProviderKey, ProductsManager, app.products.ProviderKey {

    /**
     * Starts at CacheUpdate so combineLatest has a state as soon as the store emits; as a
     * BehaviorSubject it replays the latest state to each new observer. StateEmitter also writes
     * here.
     */
    val stateSubject: BehaviorSubject<ProductState> = BehaviorSubject.createDefault(CacheUpdate)

    init {
        // Throws ClassCastException at construction if worker is not a ProductsSyncWorker.
        val syncWorker = worker as ProductsSyncWorker
        val request = syncWorker.buildWorkRequest(ZenbeVoProductsWorker::class, null)
        // Without a request nothing is logged or enqueued.
        if (request != null) {
            val level = LogLevel.DEBUG
            // The stack walk runs only when DEBUG is enabled.
            if (Logger2.isEnabled(level)) {
                val stackTrace = Thread.currentThread().stackTrace
                // Frame of the caller, or the outermost frame for shallow stacks
                val element = when {
                    // Example: a 3-frame stack gives frame 2, and a 10-frame stack gives frame 4.
                    stackTrace.isEmpty() -> null
                    stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
                    else -> stackTrace[4]
                }
                Logger2.log(
                    LogMessage(
                        "Starting products refresh",
                        level,
                        Date(),
                        Thread.currentThread().id,
                        Thread.currentThread().name,
                        null,
                        null,
                        ProductsSyncWorker::class.java,
                        element?.methodName ?: "n/a",
                        element?.lineNumber ?: -1
                    )
                )
            }
            // UPDATE keeps one periodic job under workName, updating it on each construction
            // instead of adding duplicates.
            WorkManagerImpl.getInstance(syncWorker.context)
                .enqueueUniquePeriodicWork(syncWorker.workName, ExistingPeriodicWorkPolicy.UPDATE, request)
        }
    }

    /**
     * observeOn and subscribeOn both use the io scheduler, so the call and its downstream run off
     * the caller's thread.
     */
    override fun refresh(): Single<List<SmartcardProductModel>> =
        ((accountApi as AccountApiClient).execute(
            LambdaDispatcher(25, this) as (AuthenticatedUser?) -> Single<Any>
        ) as Single<SmartcardProductListModel>)
            .map(ProductMapper.SMARTCARD_TO_PRODUCTS)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())

    override fun getProductList(requestId: String): Single<ProductListModel> =
        fetchProductList(requestId)

    override fun observeProductList(requestId: String): Observable<Outcome> {
        val productList = (storeManager as StoreRegistry)
            .getStore(StoreType.GLOBAL)
            .observe("$PRODUCT_LIST_MODEL_CACHE_KEY:$requestId", CachePolicy.OLD_OR_EXPIRED)
        // combineLatest emits only after the store has emitted once, then on every change of
        // either source; e.g. request "a" watches key "product_list_model:a".
        return Observable.combineLatest(stateSubject, productList as Observable<Optional<ProductListModel>>, ProductMapper.PRODUCT_STATE_COMBINER)
            .filter(ProductMapper.NON_EMPTY_FILTER)
    }

    /**
     * Subscribing publishes LoadingState. An error from the call, either map or the cast reaches
     * StateEmitter, which publishes ErrorState.
     */
    override fun fetchProductList(requestId: String): Single<ProductListModel> =
        (accountApi as AccountApiClient).execute(
            DispatchFunction(this, 14, requestId) as (AuthenticatedUser?) -> Single<Any>
        )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .map(
                Dispatcher(requestId, 16, this)
            )
            .map { it as ProductListModel }
            .doOnSubscribe { stateSubject.onNext(LoadingState) }
            .doOnSuccess(SwitchingConsumer(this, 1, requestId))
            .doOnError(StateEmitter(this))

    /** The app's side of the same lists: an agency's products (all agencies' under the blank request id). */
    override fun observeProducts(agencyId: String?): Observable<app.result.BasketResult<ProductListModel>> =
        observeProductList(agencyId.orEmpty()).map { it as app.result.BasketResult<ProductListModel> }

    /**
     * A null agencyId becomes the blank request id, sharing its cache key and stream with
     * observeProducts(null).
     */
    override fun fetch(agencyId: String?): Single<ProductListModel> = fetchProductList(agencyId.orEmpty())

    /** The tickets again once the product lists of their agencies are fetched (and cached). */
    override fun attachProducts(tickets: List<TicketModel>): Observable<List<TicketModel>> =
        Observable.fromIterable(tickets.map { it.agencyId }.distinct())
            .concatMapSingle { fetchProductList(it) }
            .ignoreElements()
            .andThen(Observable.just(tickets))

    companion object {
        private const val PRODUCT_LIST_MODEL_CACHE_KEY = "product_list_model"
    }
}
