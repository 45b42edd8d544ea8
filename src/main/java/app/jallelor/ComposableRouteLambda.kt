/*
 * Wraps a navigation destination's content in an object that navigation can call like a composable
 * lambda: invoke hands the composer to ComposableLambdas.call and draws one screen inside it,
 * passing the same view model, data source and error mapper to either screen.
 */
package app.jallelor

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.pelmetor.ui.TravelTokenErrorMapper
import composables.ComposableLambdas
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
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * Only the composer is used; the scope, back stack entry and changed flags are ignored.
     */
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) = ComposableLambdas.call(composer) {
        if (kind == 0) {
            PelmeTorScreen(first, second, third)
        } else {
            TravelTokenTypeListView(first, second, third)
        }
    }
}
