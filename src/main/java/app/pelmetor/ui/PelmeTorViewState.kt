/*
 * Immutable view state for the travel token screen: busy flag, editing mode, whether smartcard
 * ordering is on, the token list and any error.
 */
package app.pelmetor.ui

import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

data class PelmeTorViewState(
        val busy: Boolean = true,
        val editing: Boolean = false,
        val smartcardOrderingEnabled: Boolean = false,

        val items: List<TravelToken> = emptyList(),
        val error: Throwable? = null
) {
    /**
     * Builds a state from loaded items that is never editing and has no error, since neither can
     * be passed in.
     */
    constructor(
            items: List<TravelToken>,
            busy: Boolean,
            smartcardOrderingEnabled: Boolean
    )
            : this(busy = busy, editing = false, smartcardOrderingEnabled = smartcardOrderingEnabled, items = items)

    override fun toString(): String =
            "ViewState(busy=$busy, editing=$editing, smartcardOrderingEnabled=$smartcardOrderingEnabled, items=$items, error=$error)"
}
