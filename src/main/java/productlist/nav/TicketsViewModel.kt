/*
 * Loads the product list for a chosen agency and selection and publishes the outcome as an
 * AlertState in resultLiveData. setAgency feeds agencySubject. Once agency and selection each hold
 * a value, combineLatest pairs them. Every change or refresh restarts the load through switchMap,
 * dropping any load still running. A separate one-shot background task pushes its result into
 * productsSubject, and both subscriptions stay in disposables until onCleared.
 */
package productlist.nav

import androidx.lifecycle.MutableLiveData
import app.config.settings.BackgroundTask
import app.contracts.ArrivalSettings
import app.optional.toOptional
import app.products.ProviderKey
import app.products2.ProductRepository
import app.settings.AppSettingsProvider
import app.tickets2.TaskDispatcher
import bundle.AnalyticsHost
import co.zenbevo.android.lib.agencies_api.AgencyModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional

class TicketsViewModel(
        val repository: AppSettingsProvider,
        val agencyRepository: ArrivalSettings,
        val productRepository: AnalyticsHost,
        val filterRepository: ProductRepository,
        providerKey: ProviderKey
) : BaseViewModel() {
    fun setAgency(model: AgencyModel) {
        // distinctUntilChanged drops a repeated agencyId, so setting the same agency again starts
        // no reload.
        agencySubject.onNext(model.agencyId.toOptional())
        agencyName = model.displayName ?: model.name
    }

    companion object
    var agencyName: String? = null
    /**
     * No initial value, so nothing loads until setAgency is called.
     */
    val agencySubject: BehaviorSubject<Optional<String>> = BehaviorSubject.create()
    /**
     * Also starts empty, so a load also waits for a first selection.
     */
    val selectionSubject: BehaviorSubject<Optional<String>> = BehaviorSubject.create()
    /**
     * Starts with Unit so combineLatest does not wait on it; each later Unit reruns the current
     * load.
     */
    val refreshSubject: BehaviorSubject<Unit> = BehaviorSubject.createDefault(
            Unit
    )
    val filtersSubject: BehaviorSubject<List<ProductFilter>> =
            BehaviorSubject.createDefault(emptyList())
    /**
     * Filled by the one-shot task started in init.
     */
    val productsSubject: BehaviorSubject<List<ProductItem>> = BehaviorSubject.create()
    val disposables = CompositeDisposable()

    /**
     * Written with postValue because results arrive on io threads.
     */
    val resultLiveData: MutableLiveData<AlertState> = MutableLiveData()

    /** The products the list holds now (none before the first load). */
    fun selectedProducts(): List<ProductItem> = (resultLiveData.value as? LoadedState)?.products.orEmpty()

    /** The names of the checked filters: the selection loaded from the store into productsSubject. */
    @Suppress("UNCHECKED_CAST")
    val selectedFilters: BehaviorSubject<List<String>>
        get() = productsSubject as BehaviorSubject<List<String>>

    /** The ids of the products whose description is open, kept in filtersSubject. */
    @Suppress("UNCHECKED_CAST")
    val expandedProducts: BehaviorSubject<List<String>>
        get() = filtersSubject as BehaviorSubject<List<String>>

    /**
     * Pushing Unit here emits on refreshSubject and reloads with the current agency and selection.
     */
    val retry: BehaviorSubject<Unit> get() = refreshSubject

    val analytics: AnalyticsHost get() = productRepository

    val storeManager: ArrivalSettings get() = agencyRepository

    init {
        // Runs once on an io thread and forwards its value to productsSubject.
        disposables.add(
                SingleFromCallable<Any>(
                        BackgroundTask(
                                10,
                                this
                        )
                ).subscribeOn(
                        Schedulers.io()
                ).observeOn(
                        Schedulers.io()
                ).subscribeBy(
                        onSuccess = ResultForwarder(
                                this,
                                0
                        )
                )
        )
        // combineLatest waits for all three sources; distinctUntilChanged means only a new agency
        // or selection, or any refresh, reaches switchMap.
        disposables.add(
                Observable.combineLatest(
                        agencySubject.distinctUntilChanged(),
                        selectionSubject.distinctUntilChanged(),
                        refreshSubject,
                        ResultCombiner.COMBINER
                ).observeOn(
                        Schedulers.io()
                ).subscribeOn(
                        Schedulers.io()
                ).switchMap(
                        TaskDispatcher(
                                this,
                                13,
                                providerKey
                        ) as io.reactivex.rxjava3.functions.Function<Any, Observable<Any>>
                ).subscribeBy(
                        onNext = ResultForwarder(
                                this,
                                1
                        )
                )
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes both subscriptions, which also cancels a load still running in switchMap.
        disposables.dispose()
    }
}
