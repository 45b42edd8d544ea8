package app.tickets2

import app.result.BasketResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/** What a ticket validation stream continues with after an error. */
object ValidationErrorHandler {
    /** The error ends the validation as one ErrorState, so the LiveData built from it keeps going. */
    @JvmField
    val FALLBACK: Function<Throwable, ObservableSource<BasketResult<Nothing>>> =
        Function { error -> Observable.just(BasketResult.ErrorState(null, error)) }
}
