package support

import co.zenbevo.android.lib.agencies_api.AgencyModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

/** Requests made for one agency (SwitchDelegate kind 16). */
object AgencyRequests {
    /** The stream [request] builds for [agency], subscribed on the io scheduler. */
    @JvmStatic
    fun withAgency(agency: AgencyModel, request: Function<AgencyModel, ObservableSource<Any>>): Observable<Any> =
        Observable.just(agency).subscribeOn(Schedulers.io()).flatMap(request)
}
