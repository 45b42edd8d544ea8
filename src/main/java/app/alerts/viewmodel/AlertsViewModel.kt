/*
 * Feeds alert view states into LiveData from an RxJava pipeline keyed by the selected route.
 * setRoute pushes into a BehaviorSubject; combineLatest joins the per-route alert stream, the
 * route itself and the router's recordCount through AlertsStateCombiner, and RouteAlertsFunction
 * posts each result. The dismiss, restore and refresh calls start router operations whose
 * subscriptions join the same CompositeDisposable that onCleared disposes.
 */
package app.alerts.viewmodel

import androidx.lifecycle.MutableLiveData
import app.callbacks3.DispatchingCallback
import app.disruptions.singletonListOf
import app.routes.AlertsSource
import app.routes.RouteLoader
import app.collections.OptionalUtils
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional

class AlertsViewModel(source: AlertsSource) : ViewModelBase() {

    val repository: AlertsSource
    val alertsSubject: BehaviorSubject<Optional<TransitRouteModel>>
    val liveAlerts: MutableLiveData<ViewState>
    val disposables: CompositeDisposable

    init {
        repository = source
        // Starting with an empty Optional lets combineLatest emit before any route is set, since
        // it waits until every source has emitted.
        alertsSubject = BehaviorSubject.createDefault(Optional.empty())
        liveAlerts = MutableLiveData<ViewState>()
        disposables = CompositeDisposable()
        // distinctUntilChanged ignores the same route being set twice; switchMap drops the
        // previous route's stream when a new one arrives.
        val observable = Observable.combineLatest(
            alertsSubject.distinctUntilChanged().switchMap(DispatchingCallback(29, this) as Function<Any, ObservableSource<Any>>), alertsSubject, (repository as RouteLoader).router.recordCount(), AlertsStateCombiner)
        val publishState = RouteAlertsFunction(this, 0)
        disposables.add(observable.subscribeBy(onNext = { publishState(it) }))
    }

    override fun getAlerts(): MutableLiveData<ViewState> = liveAlerts

    override fun dismissAlert(id: String) {
        val alerts = singletonListOf(id)
        val disposable = (repository as RouteLoader).router.flush(alerts).subscribe()
        disposables.add(disposable)
    }

    override fun onRestoreAlerts() {
        // Every hidden alert is shown again; the dismissed count the state combines drops to zero.
        val disposable = (repository as RouteLoader).router.cleanup().subscribe()
        disposables.add(disposable)
    }

    override fun refreshAlerts() {
        // The empty onError keeps a failed refresh out of RxJava's global error handler.
        val disposable = (repository as RouteLoader).router.refresh().subscribeBy(onError = {})
        disposables.add(disposable)
    }

    override fun setRoute(model: TransitRouteModel) {
        val optional = OptionalUtils.toOptional(model)
        alertsSubject.onNext(optional)
    }

    public override fun onCleared() {
        // After dispose, the CompositeDisposable disposes any later add immediately.
        disposables.dispose()
    }
}
