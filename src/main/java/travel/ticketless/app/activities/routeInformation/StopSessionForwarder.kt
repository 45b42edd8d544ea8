/*
 * Posts each emitted list to LiveData via postValue, which works off the main thread; pending
 * posts collapse to the latest.
 */
package travel.ticketless.app.activities.routeInformation

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy

internal fun <T> Observable<List<T>>.forwardTo(
    subject: MutableLiveData<List<T>>
) = subscribeBy(onNext = subject::postValue)
