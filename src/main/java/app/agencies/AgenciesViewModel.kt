package app.agencies

import androidx.lifecycle.MutableLiveData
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

    val data = MutableLiveData<BasketResult.Outcome>()

    init {
        // Re-filters the latest agency list whenever the search query changes
        agencySource.observeAgencies()
            .subscribeOn(Schedulers.io())
            .switchMap { agencies ->
                searchQuerySubject.hide().map {
                    agencies.filterByName(it.getOrNull()?.trim())
                }.startWithItem(agencies)
            }
            .subscribeBy(
                onNext = com.stripe.android.link.ui.signup.c_2(16, this)
            )
            .let(disposables::add)
    }

    public override fun onCleared() {
        // Disposed before super so no subscription outlives the cleared view model.
        disposables.dispose()
        super.onCleared()
    }
}
