package app.pelmetor.ui

import androidx.lifecycle.LiveData
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

/**
 * What the travel token list screen asks of its view model.
 */
interface TravelTokenListViewModel {
    fun getState(): LiveData<PelmeTorViewState>

    val viewState: LiveData<PelmeTorViewState>
        get() = getState()

    fun onStart()

    fun onStop()

    /** The edited tokens; null while there is no pending edit. */
    var tokens: List<TravelToken>?

    fun onRefresh()

    fun refresh() = onRefresh()

    fun refreshTokenList() = onRefresh()

    /** The reordered list replaces the held one. */
    fun onTokenOrderChanged(tokens: List<TravelToken>) {
        this.tokens = tokens
    }

    // Edit mode, selection and undo are optional: a model without an edit mode leaves them as they are.
    fun editTokens(token: TravelToken) {}

    fun enableEditMode() {}

    fun clearSelection() {}

    fun undo() {}

    fun undoDelete() = undo()
}
