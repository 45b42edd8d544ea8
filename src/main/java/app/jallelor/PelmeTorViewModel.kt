/*
 * Supplies a fixed state for the token list. The constructor fills the live data with one
 * contactless token, one smartcard token and two flags, and nothing changes it afterwards. The
 * lifecycle and refresh hooks are empty, and the tokens property stays null regardless of the
 * state.
 */
package app.jallelor

import androidx.lifecycle.MutableLiveData
import app.collections.ArrayUtils
import app.pelmetor.ui.TravelTokenListViewModel
import app.pelmetor.ui.PelmeTorViewState
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

class PelmeTorViewModel constructor(

) : TravelTokenListViewModel {
    private val _state: MutableLiveData<PelmeTorViewState>

    override fun getState() = _state

    override fun onStart() {
    }

    override fun onStop() {
    }

    override var tokens: List<TravelToken>? = null

    override fun onRefresh() {
    }

    init {
        val tokens = arrayOf<TravelToken>(
            TravelToken.Contactless("1", null, "Default name", "Description", null),
            TravelToken.Smartcard("2", "My favourite card", "Default name", "Description", null, null)
        )
        _state = MutableLiveData(
            PelmeTorViewState(
                ArrayUtils.asList(*tokens),
                false,
                true
            )
        )
    }
}
