package app.progress

import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel

/**
 * The state of the user's travel token list: loading (with the list held so far, if any), loaded,
 * or failed (with the list held so far, if any).
 */
sealed class TravelTokenListProgressContent {
    abstract val data: TravelTokenListModel?
}

data class LoadingState(override val data: TravelTokenListModel?) : TravelTokenListProgressContent()

data class AlertsLoading(override val data: TravelTokenListModel) : TravelTokenListProgressContent()

data class ErrorState(
    override val data: TravelTokenListModel? = null,
    val error: Throwable
) : TravelTokenListProgressContent()
