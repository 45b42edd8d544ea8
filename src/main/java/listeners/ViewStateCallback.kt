package listeners

import androidx.navigation.navOptions
import kotlin.jvm.internal.Ref
import travel.ticketless.app.activities.main.travel.TravelFragment

/**
 * The app's own observer callback (a merged case class in the build it comes from); [kind] picks
 * the behaviour, [first] and [second] are the values it was made with. Written here: kind 5, the
 * travel tab's accessibility-mode observer (TravelFragment.onViewCreated).
 */
class ViewStateCallback(
    private val first: Any?,
    private val kind: Int,
    private val second: Any?,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            5 -> {
                val fragment = first as TravelFragment
                val handled = second as Ref.BooleanRef
                // The first value is the mode the tab's screen was built with. A later value means
                // the mode changed (accessible services only, or all), so the screen on top of the
                // tab's nav host is built again and loads under the new mode.
                if (!handled.element) {
                    handled.element = true
                } else {
                    val navController = fragment.getNavController() ?: return
                    val current = navController.currentDestination ?: return
                    navController.navigate(
                        current.id,
                        null,
                        navOptions { popUpTo(current.id) { inclusive = true } },
                    )
                }
            }
            else -> throw IllegalArgumentException("ViewStateCallback kind $kind")
        }
    }
}
