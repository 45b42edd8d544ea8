package app.agencies

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import co.zenbevo.android.lib.agencies_api.AgencyModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import app.agencies2.AgencyRepository
import app.result.BasketResult

class AgenciesViewModel(
    val agencySource: AgencyRepository
) : AgenciesViewModelBase() {

    /**
     * Starts empty so the first filter pass runs unfiltered. Being a BehaviorSubject, it replays
     * the latest query to each new agency list.
     */
    val searchQuerySubject = BehaviorSubject.createDefault<Optional<String>>(Optional.empty())
    val disposables = CompositeDisposable()

    /** The agencies state (loading, loaded or failed) with the list filtered by the search. */
    val state = MutableLiveData<BasketResult.Outcome>()

    /** The filtered list of the latest state; a state without a list gives an empty one. */
    override val data: LiveData<List<AgencyModel>> = state.map { (it.dataOrNull() as? List<AgencyModel>).orEmpty() }

    init {
        // Re-filters the latest agency list whenever the search query changes
        agencySource.observeAgencies()
            .subscribeOn(Schedulers.io())
            .switchMap { agencies ->
                searchQuerySubject.hide().map {
                    agencies.filterByName(it.getOrNull()?.trim())
                }.startWithItem(agencies.filterByName(searchQuerySubject.value?.getOrNull()?.trim()))
            }
            .subscribeBy(
                onNext = { state.postValue(it as BasketResult.Outcome) }
            )
            .let(disposables::add)
    }

    override fun load() {
        // Added to disposables so an in-flight refresh is disposed in onCleared.
        agencySource.refreshAgencies().subscribe().let(disposables::add)
    }

    public override fun onCleared() {
        // Disposed before super so no subscription outlives the cleared view model.
        disposables.dispose()
        super.onCleared()
    }
}

/** Keeps the agencies whose shown name contains [query] (any case); no query keeps them all. */
private fun BasketResult<List<AgencyModel>>.filterByName(query: String?): BasketResult<List<AgencyModel>> =
    if (query.isNullOrEmpty()) this
    else map { agencies -> agencies.filter { (it.displayName ?: it.name).contains(query, ignoreCase = true) } }
