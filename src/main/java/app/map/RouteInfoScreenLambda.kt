/*
 * Stateless navigation content callback that always renders the expanded map route screen; holding
 * no fields, one shared object serves every call.
 */
package app.map

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope
import travel.ticketless.app.activities.routeInformation.composable.RouteInformationComposables
import kotlin.jvm.functions.Function4

object RouteInfoScreenLambda : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        arg: Int,
    ) {
        // The scope, back stack entry and int argument are all ignored.
        RouteInformationComposables.MapExpandedRoute(null, null, composer, 0)
    }
}
