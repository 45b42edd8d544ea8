/*
 * Puts the search bar into its collapsed look and supplies the transition that leads there. It is
 * one shared object, and it equals any CollapsedState. bindSearchBar clears loading, shrinks the
 * container to wrap its content and leaves only the discovery search view visible. createBehavior
 * keeps the base transition and sets its duration from an integer resource.
 */
package app.ui.transitions

import android.content.Context
import android.view.View
import androidx.transition.AutoTransition
import app.util2.TicketlessPrefs
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.SearchBarView

object CollapsedState : TicketlessPrefs() {

    override fun bindSearchBar(fragment: SearchBarView) {
        fragment.loading = false
        fragment.binding.let {
            val rootLayout = it.searchContainer
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. Assigning the params back makes the
            // container lay out again with the new width.
            rootLayout.layoutParams = rootLayout.layoutParams.apply { width = -2 }
            it.discoverySearchInputClear.visibility = View.INVISIBLE
            it.discoverySearchInputActionButton.visibility = View.GONE
            it.discoverySearch.visibility = View.VISIBLE
            it.searchResult.visibility = View.GONE
            it.discoverySearchInput.visibility = View.GONE
        }
        fragment.binding.apply {
            discoverySearchInputActionButton.contentDescription = fragment.context.getString(R.string.get_vouchers_description)
        }
    }

    override fun createBehavior(fragment: Context): AutoTransition {
        return super.createBehavior(fragment).apply { setDuration(fragment.resources.getInteger(R.integer.header_behavior).toLong()) }
    }

    override fun toString(): String {
        return "Collapsed"
    }

    override fun hashCode(): Int {
        return 385639204
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is CollapsedState -> true
            else -> false
        }
    }
}
