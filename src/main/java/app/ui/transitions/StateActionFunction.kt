/*
 * Maps its argument to a result chosen by n, with expanded picking between two variants. Case 0
 * pads the icon of a NodeButtonView. Cases 1 to 3 write state strings into a BundleWrapper and
 * return Unit. Case 4 and every other n read one of two string resources through the context of
 * the ScreenRoutes argument, cast to OnboardingManager, and return that string.
 */
package app.ui.transitions

import bundle.BundleWrapper
import app.nav.destinations.OnboardingManager
import app.nav.destinations.ScreenRoutes
import com.google.android.material.imageview.ShapeableImageView
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.NodeButtonView

/**
 * Actions selected by [n] that depend on whether the target is [expanded].
 */
class StateActionFunction(val expanded: Boolean, val n: Int) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        return when (n) {
            0 -> {
                val itemView = p1 as NodeButtonView
                val padding = when(expanded) {
                    // The size is read in pixels and applied equally to all four sides of the
                    // icon.
                    true -> itemView.resources.getDimensionPixelSize(R.dimen.atom_margin)
                    false -> itemView.resources.getDimensionPixelSize(R.dimen.agent_line_width)
                }
                (itemView.binding.icon as ShapeableImageView).setContentPadding(padding, padding, padding, padding)
            }
            1 -> {
                val it = p1 as BundleWrapper
                // Stores the negation as text: expanded true gives "false".
                it.putString("selected", expanded.let { (!it).toString() })
                Unit
            }
            2 -> {
                val it = p1 as BundleWrapper
                // Names the state being moved to, which is the opposite of the current one:
                // expanded false gives "expanded". Case 3 writes the same value.
                it.putString("to_state", when(expanded) {
                    true -> "contracted"
                    false -> "expanded"
                })
                Unit
            }
            3 -> {
                val it = p1 as BundleWrapper
                it.putString("to_state", when(expanded) {
                    true -> "contracted"
                    false -> "expanded"
                })
                Unit
            }
            4 -> {
                val it = p1 as ScreenRoutes
                (it as OnboardingManager).context.getString(when(expanded) {
                    true -> R.string.screen_routes_transition
                    false -> R.string.screen_routes_transit
                })
            }
            else -> {
                val it = p1 as ScreenRoutes
                (it as OnboardingManager).context.getString(when(expanded) {
                    true -> R.string.onboarding_navigation_transition
                    false -> R.string.onboarding_navigation_transit
                })
            }
        }
    }
}
