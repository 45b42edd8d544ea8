package app.filter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import app.config2.ActionDispatcher
import app.map.layers.ComposeLambda
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.dispatch.LambdaDispatcher
import eu.wewox.lazytable.rememberLazyTableState
import travel.ticketless.app.activities.routeInformation.RouteInformationContract

/**
 * Composable content picked by [kind] over what it captured. Kind 1 is the route information
 * screen (RouteInformationContent): a nav host on [second], the screen's nav controller, over the
 * route's destinations (LambdaDispatcher kind 11), which share one timetable grid state. Kind 3 is a route row
 * (RouteItem) of a search results adapter.
 */
class FilterComposable(
    val captured: Any,
    val kind: Int,
    val second: Any?,
) : Function2<Composer, Int, Unit> {

    private val content: @Composable () -> Unit = { Content() }

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // A composable lambda compiles to a function taking the composer and the changed flags
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }

    @Composable
    private fun Content() {
        when (kind) {
            1 -> {
                val grid = rememberLazyTableState()
                NavHost(second as NavHostController, startDestination = RouteInformationContract.Screen.RouteInformation) {
                    LambdaDispatcher(11, grid).invoke(this)
                }
            }
            // A route row of a search results adapter ([second], InlineErrorViewHolder): the route's row (ComposeLambda
            // kind 5), a tap on it the adapter's route click (ActionDispatcher kind 6).
            3 -> {
                val onClick = remember(captured, second) { ActionDispatcher(second, 6, captured) }
                Box(Modifier.fillMaxWidth().clickable { onClick() }) {
                    ComposeLambda(5, captured).invoke(currentComposer, 0)
                }
            }
            else -> throw IllegalStateException("No filter content of kind $kind")
        }
    }
}
