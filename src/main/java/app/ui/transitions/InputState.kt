/*
 * Puts the search bar into its input look and supplies the transition that leads there. It is one
 * shared object, and it equals any InputState. bindSearchBar clears loading, stretches the
 * container to full width and shows the text input with its clear button. createBehavior keeps the
 * base transition and sets its duration from an integer resource.
 */
package app.ui.transitions

import android.content.Context
import android.view.View
import androidx.transition.AutoTransition
import app.util2.TicketlessPrefs
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.SearchBarView

object InputState : TicketlessPrefs() {

    override fun bindSearchBar(fragment: SearchBarView) {
        fragment.loading = false
        fragment.binding.let {
            val rootLayout = it.searchContainer
            rootLayout.layoutParams = rootLayout.layoutParams.apply { width = -1 }
            it.discoverySearchInputClear.visibility = View.VISIBLE
            it.discoverySearchInputActionButton.visibility = View.GONE
            // INVISIBLE hides the discovery search but keeps its space in the layout, unlike the
            // GONE used for the other hidden views.
            it.discoverySearch.visibility = View.INVISIBLE
            it.searchResult.visibility = View.GONE
            it.discoverySearchInput.visibility = View.VISIBLE
        }
        fragment.binding.apply {
            discoverySearchInputActionButton.contentDescription = fragment.context.getString(R.string.get_vouchers_description)
        }
    }

    override fun createBehavior(fragment: Context): AutoTransition {
        return super.createBehavior(fragment).apply { setDuration(fragment.resources.getInteger(R.integer.footer_behavior).toLong()) }
    }

    override fun toString(): String {
        return "Input"
    }

    override fun hashCode(): Int {
        return -176105705
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is InputState -> true
            else -> false
        }
    }
}
