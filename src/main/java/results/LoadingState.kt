package results

/** A load in progress, with the data held so far. */
typealias LoadingState<T> = app.result.BasketResult.LoadingState<T>
