package app.ui.transitions

import android.content.Context
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.floatingactionbutton.FloatingActionButton
import travel.ticketless.app.databinding.StopPickerBinding
import app.util2.TicketlessPrefs
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.SearchBarView
import z3.b_2

/**
 * A stateless singleton. equals accepts any SearchBarExpandedState, and the constant hashCode
 * matches that.
 */
object SearchBarExpandedState : TicketlessPrefs() {

    override fun bindSearchBar(view: SearchBarView) {
        view.loading = false
        val binding: StopPickerBinding = view.binding
        val rootLayout = binding.rootLayout
        val layoutParams = rootLayout.layoutParams as ViewGroup.LayoutParams
        // -1 is MATCH_PARENT, so the bar fills its parent's width when expanded.
        layoutParams.width = -1
        rootLayout.layoutParams = layoutParams
        (binding.iconView as FloatingActionButton).visibility = 4
        val actionView = binding.actionView as FloatingActionButton
        actionView.visibility = 0
        (binding.detailView as FloatingActionButton).visibility = 0
        binding.titleText.visibility = 0
        (binding.subtitleText as EditText).visibility = 8
        // In this state the action button closes the bar, so its accessibility label reads as
        // close.
        actionView.contentDescription = view.context.getString(R.string.close)
    }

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

    override fun createBehavior(context: Context): b_2 {
        val behavior = super.createBehavior(context)
        // The base behaviour is kept and given the search_bar_expand_duration integer resource as
        // a Long.
        behavior.Z(context.resources.getInteger(R.integer.search_bar_expand_duration).toLong())
        return behavior
    }

    override fun toString(): String {
        return "Result"
    }
}
