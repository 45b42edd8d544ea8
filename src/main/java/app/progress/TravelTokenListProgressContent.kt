package app.progress

import app.result.BasketResult
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel

/**
 * The state of the user's travel token list: a load result holding the list (loading with the list
 * held so far, loaded, or failed with the list held so far).
 */
typealias TravelTokenListProgressContent = BasketResult<TravelTokenListModel>

typealias LoadingState<T> = BasketResult.LoadingState<T>

typealias AlertsLoading<T> = BasketResult.AlertsLoading<T>

typealias ErrorState<T> = BasketResult.ErrorState<T>
