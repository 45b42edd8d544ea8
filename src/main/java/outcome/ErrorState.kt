package outcome

/** A failed load, with the data held so far. */
typealias ErrorState<T> = app.result.BasketResult.ErrorState<T>
