package state

/** A finished load, with its data. */
typealias AlertsLoading<T> = app.result.BasketResult.AlertsLoading<T>
