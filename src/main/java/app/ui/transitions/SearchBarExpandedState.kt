/*
 * A singleton search bar state that lays the bar out for showing results and supplies the
 * transition used to reach it. bindSearchBar widens the container and sets which buttons, input
 * and result views show. createBehavior takes the parent's transition and sets its duration from a
 * resource.
 */
package app.ui.transitions

import android.content.Context
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.floatingactionbutton.FloatingActionButton
import travel.ticketless.app.databinding.DiscoverySheetSearchBarBinding
import app.util2.TicketlessPrefs
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.SearchBarView
import androidx.transition.AutoTransition
import android.view.View

object SearchBarExpandedState : TicketlessPrefs() {

    override fun bindSearchBar(view: SearchBarView) {
        view.loading = false
        val binding: DiscoverySheetSearchBarBinding = view.binding
        val rootLayout = binding.searchContainer
        val layoutParams = rootLayout.layoutParams as ViewGroup.LayoutParams
        // -1 is MATCH_PARENT, so the container fills its parent's width.
        layoutParams.width = -1
        rootLayout.layoutParams = layoutParams
        (binding.discoverySearchInputClear as FloatingActionButton).visibility = View.INVISIBLE
        val actionView = binding.discoverySearchInputActionButton as FloatingActionButton
        actionView.visibility = View.VISIBLE
        (binding.discoverySearch as FloatingActionButton).visibility = View.VISIBLE
        binding.searchResult.visibility = View.VISIBLE
        (binding.discoverySearchInput as EditText).visibility = View.GONE
        // The visible action button is described as close for accessibility services.
        actionView.contentDescription = view.context.getString(R.string.close)
    }

    /**
     * Any instance of this type counts as equal, which matches the constant hash code.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SearchBarExpandedState) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return -914869648
    }

    override fun createBehavior(context: Context): AutoTransition {
        val behavior = super.createBehavior(context)
        behavior.setDuration(context.resources.getInteger(R.integer.search_bar_expand_duration).toLong())
        return behavior
    }

    override fun toString(): String {
        return "Result"
    }
}
