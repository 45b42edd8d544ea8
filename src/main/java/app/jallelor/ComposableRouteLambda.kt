package app.jallelor

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.pelmetor.ui.TravelTokenErrorMapper
import tokenlist.TravelTokenTypeDataSource
import tokenlist.TravelTokensBaseViewModel
import travel.ticketless.app.activities.pelmetor.composable.TravelTokenTypeListView
import travel.ticketless.app.activities.pelmetor.composable.PelmeTorScreen

/**
 * Route body shared by two destinations: kind 0 shows PelmeTorScreen, and any other kind shows
 * TravelTokenTypeListView.
 */
class ComposableRouteLambda(
    val first: TravelTokensBaseViewModel,
    val second: TravelTokenTypeDataSource,
    val third: TravelTokenErrorMapper,
    val kind: Int
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * scope and entry are ignored.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        if (kind == 0) {
            PelmeTorScreen(first, second, third)
        } else {
            TravelTokenTypeListView(first, second, third)
        }
    }
}
