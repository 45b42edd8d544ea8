package app.ui.transitions

import android.content.Context
import android.view.View
import app.ui.motion.MotionSpecBuilder
import app.util2.TicketlessPrefs
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.SearchBarView

/**
 * Singleton search-bar state. Equality is by type, and the hash code is constant to match.
 */
object CollapsedState : TicketlessPrefs() {

    override fun bindSearchBar(fragment: SearchBarView) {
        fragment.loading = false
        fragment.binding.let {
            val rootLayout = it.rootLayout
            // -2 is WRAP_CONTENT, so the bar shrinks to its content.
            rootLayout.layoutParams = rootLayout.layoutParams.apply { width = -2 }
            // INVISIBLE keeps the icon's space, while GONE views release theirs.
            it.iconView.visibility = View.INVISIBLE
            it.actionView.visibility = View.GONE
            it.detailView.visibility = View.VISIBLE
            it.titleText.visibility = View.GONE
            it.subtitleText.visibility = View.GONE
        }
        fragment.binding.apply {
            // Collapsed shares its action description with the input state.
            actionView.contentDescription = fragment.context.getString(R.string.get_vouchers_description)
        }
    }

    override fun createBehavior(fragment: Context): MotionSpecBuilder {
        // Keeps the base behavior and replaces only its duration with the header_behavior
        // resource.
        return super.createBehavior(fragment).apply { setDuration(fragment.resources.getInteger(R.integer.header_behavior)) }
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
