package app.basket

import app.result.BasketResult

/** A finished load holding its data. */
typealias AlertsLoading<T> = BasketResult.AlertsLoading<T>
