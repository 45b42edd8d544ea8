package travel.ticketless.app.activities.routeList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.geo.MultiAdapter
import app.routelist.GiftingViewModel
import app.routelist.RouteListMapper
import app.routelist.RouteListViewState
import app.settings.AppSettingsProvider
import app.transit.routes.CouponCache
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional

/**
 * Routes of one agency (the client's operator unless one is set): each agency id is loaded through the repository (MultiAdapter case 12,
 * which follows agencyFilter), the latest outcome is kept in selectedRoute, and each outcome is
 * paired with the search flag in loadingState (RouteListMapper kind 1) before reaching routeItems.
 */
class RouteListViewModel(
    appSettings: AppSettingsProvider,
    val repository: CouponCache,
) : GiftingViewModel() {

    /** The agency whose routes are listed: the client's operator until another is set. */
    private val agencyId = BehaviorSubject.createDefault(appSettings.client.defaultOperatorId)

    /**
     * The text filter on the agency's routes; empty lists them all.
     */
    val agencyFilter = BehaviorSubject.createDefault(Optional.empty<String>())

    /**
     * The last routes outcome, so a new loading state can keep showing the earlier routes.
     */
    val selectedRoute = BehaviorSubject.create<Any>()

    /**
     * Whether search is active.
     */
    val loadingState = BehaviorSubject.createDefault(false)

    private val state = MutableLiveData<RouteListViewState>()
    private val disposables = CompositeDisposable()

    init {
        // switchMap drops the previous agency's routes when a new id arrives.
        disposables += agencyId
            .switchMap(MultiAdapter(12, this) as Function<Any, Observable<Any>>)
            .doOnNext(selectedRoute::onNext)
            .switchMap(RouteListMapper(this, 1) as Function<Any, Observable<Any>>)
            .subscribeBy(onNext = { state.postValue(it as RouteListViewState) })
    }

    override fun routeItems(): LiveData<RouteListViewState> = state

    override fun setAgencyId(agencyId: String) {
        this.agencyId.onNext(agencyId)
    }

    override fun setSearchActive(active: Boolean) {
        loadingState.onNext(active)
    }

    override fun onFilterTextChanged(text: String) {
        agencyFilter.onNext(if (text.isEmpty()) Optional.empty() else Optional.of(text))
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
