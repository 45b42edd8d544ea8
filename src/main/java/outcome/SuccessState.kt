package outcome

/** A finished load with its data. */
typealias SuccessState<T> = app.result.BasketResult.AlertsLoading<T>
