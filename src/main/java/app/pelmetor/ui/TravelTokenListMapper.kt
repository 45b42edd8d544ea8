/*
 * Rx mapping function chosen by kind. TRAVEL_TOKEN_TYPES turns an outcome of token type models
 * into a types view state that is busy only while loading and carries the outcome's throwable.
 * TRAVEL_TOKENS checks that its input is a token list and then yields an empty completable.
 */
package app.pelmetor.ui

import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeModel
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty
import outcome.LoadingState
import outcome.Outcome
import app.util2.ResultUtils

internal class TravelTokenListMapper(private val kind: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> {
                val outcome = value as Outcome<*>
                val travelTokenListLoading = outcome is LoadingState
                // When the outcome has no data, the item list is empty rather than null.
                val travelTokenItems = (outcome.data() as List<*>?)?.map {
                    val model = it as TravelTokenTypeModel
                    TravelTokenTypeItem(model.type, model.name, model)
                } ?: emptyList()

                TravelTokenTypesViewState(
                        travelTokenListLoading,
                        travelTokenItems,
                        ResultUtils.getThrowable(outcome)
                )
            }
            else -> {
                // The cast only checks the type, and the model is then discarded.
                value as TravelTokenListModel
                CompletableEmpty.INSTANCE
            }
        }
    }

    companion object {
        @JvmField val TRAVEL_TOKEN_TYPES = TravelTokenListMapper(0)
        @JvmField val TRAVEL_TOKENS = TravelTokenListMapper(1)
    }
}
