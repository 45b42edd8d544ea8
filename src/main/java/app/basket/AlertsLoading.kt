package app.basket

import app.result.BasketResult

/** A finished load holding its data. */
typealias AlertsLoading<T> = BasketResult.AlertsLoading<T>

/** A load not started or still running, holding whatever data it has so far. */
typealias AlertsIdle<T> = BasketResult.LoadingState<T>
