/*
 * Posts each view state to LiveData from any thread; several posts before the main thread runs
 * deliver only the last.
 */
package travel.ticketless.app.activities.routeInformation

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.map.ViewState

internal fun Observable<ViewState>.forwardTo(
    subject: MutableLiveData<ViewState>
) = subscribeBy(onNext = subject::postValue)
