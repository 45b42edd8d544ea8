/*
 * Puts the search bar into its fixed look: loading is set, and the text input is shown across the
 * full width while the discovery search and results are hidden. The action button's visibility
 * depends on the current input text, so each call to bindSearchBar re-reads it.
 */
package app.ui.transitions

import android.view.View
import android.widget.EditText
import app.util2.TicketlessPrefs
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.SearchBarView

object FixedState : TicketlessPrefs() {

    override fun bindSearchBar(fragment: SearchBarView) {
        fragment.loading = true
        fragment.binding.let {
            val rootLayout = it.searchContainer
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the container fills its parent.
            rootLayout.layoutParams = rootLayout.layoutParams.apply { width = -1 }
            it.discoverySearchInputClear.visibility = View.GONE
            val actionView = it.discoverySearchInputActionButton
            // The text is checked only at bind time: "  " is blank and leaves the button GONE,
            // while "a" shows it.
            actionView.visibility = if (!(it.discoverySearchInput as EditText).text.isNullOrBlank()) View.VISIBLE else View.GONE
            it.discoverySearch.visibility = View.GONE
            it.searchResult.visibility = View.GONE
            it.discoverySearchInput.visibility = View.VISIBLE
        }
        fragment.binding.apply {
            discoverySearchInputActionButton.contentDescription = fragment.context.getString(R.string.get_dump_description)
        }
    }

    override fun toString(): String {
        return "Fixed"
    }

    override fun hashCode(): Int {
        return -179018047
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is FixedState -> true
            else -> false
        }
    }
}
