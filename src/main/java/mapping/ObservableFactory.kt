package mapping

import io.reactivex.rxjava3.core.Observable

/** Builds the observable a start control asks for from the control's value. */
fun interface ObservableFactory {
    fun invoke(value: Any?): Observable<*>
}
