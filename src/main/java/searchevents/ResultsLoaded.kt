package searchevents

import app.result.BasketResult
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel

/** The outcome of a search: the matching items, or the error. */
data class ResultsLoaded(val outcome: BasketResult<List<SearchItemModel>>) : SearchEvent
