package app.trip.events

/** A load state (loading, loaded or failed) with its payload. */
typealias Outcome<T> = app.result.BasketResult<T>

/** A load in progress, with the data held so far. */
typealias LoadingState<T> = app.result.BasketResult.LoadingState<T>

/** A finished load, with its data. */
typealias AlertsLoading<T> = app.result.BasketResult.AlertsLoading<T>

/** A failed load, with the data held so far and the error. */
typealias ErrorState<T> = app.result.BasketResult.ErrorState<T>
