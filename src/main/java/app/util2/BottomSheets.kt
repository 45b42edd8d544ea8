package app.util2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/** Navigation destinations shown as bottom sheets: they slide up from the bottom edge and back down. */
object BottomSheets {
    fun bottomSheet(
        graph: NavGraphBuilder,
        route: String,
        content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
    ) {
        graph.composable(
            route,
            enterTransition = { slideInVertically { it } },
            exitTransition = { slideOutVertically { it } },
            popEnterTransition = { slideInVertically { it } },
            popExitTransition = { slideOutVertically { it } },
            content = content,
        )
    }

    /** Runs [action] on [host], the screen (or its model) that the sheet or dialog it shows belongs to. */
    fun <T> show(host: T, action: (T) -> Any?) {
        action(host)
    }
}
