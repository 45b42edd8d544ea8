package tokenlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.pelmetor.ui.PelmeTorViewState
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

/**
 * What the travel token screens ask of their view model: the edited token list, the screen state,
 * and editing it. PelmeTorViewModel carries it out.
 */
abstract class TravelTokensBaseViewModel : ViewModel() {

    /** The edited tokens; null while there is no pending edit. */
    abstract var tokens: List<TravelToken>?

    abstract val dialogState: LiveData<PelmeTorViewState>

    abstract fun updateTokens(tokens: List<TravelToken>)

    abstract fun restorePreviousTokens()

    abstract fun reload()

    abstract fun startEditing()

    abstract fun discardEdits()
}
