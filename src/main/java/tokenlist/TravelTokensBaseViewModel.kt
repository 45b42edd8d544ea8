package tokenlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.pelmetor.ui.PelmeTorViewState
import app.pelmetor.ui.TravelTokenListViewModel
import app.pelmetor.ui.TravelTokenTypesViewState
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

/**
 * What the travel token screens ask of their view model: the edited token list, the screen state,
 * and editing it. PelmeTorViewModel carries it out. The token list screen gets it as its
 * TravelTokenListViewModel, the token type list through [listState] and [loadTokenList].
 */
abstract class TravelTokensBaseViewModel : ViewModel(), TravelTokenListViewModel {

    /** The edited tokens; null while there is no pending edit. */
    abstract override var tokens: List<TravelToken>?

    abstract val dialogState: LiveData<PelmeTorViewState>

    /** The token type list screen's state. */
    abstract val listState: LiveData<TravelTokenTypesViewState>

    abstract fun updateTokens(tokens: List<TravelToken>)

    abstract fun restorePreviousTokens()

    abstract fun reload()

    /** Loads the token types again. */
    abstract fun loadTokenList()

    abstract fun startEditing()

    abstract fun discardEdits()

    // The token list screen's calls, on this model's own members; the screen's start and stop need
    // nothing here.
    override fun getState(): LiveData<PelmeTorViewState> = dialogState

    override fun onTokenOrderChanged(tokens: List<TravelToken>) = updateTokens(tokens)

    override fun onRefresh() = reload()

    override fun onStart() {}

    override fun onStop() {}

    override fun enableEditMode() = startEditing()

    override fun undo() = restorePreviousTokens()
}
