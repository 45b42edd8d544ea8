package app.map

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.di4.ComposeScope
import travel.ticketless.app.activities.routeInformation.composable.RouteInformationComposables
import kotlin.jvm.functions.Function4

object RouteInfoScreenLambda : Function4<ComposeScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: ComposeScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        arg: Int,
    ) {
        // Scope, back-stack entry and arg are ignored, and the expanded map route always gets both
        // leading arguments as null.
        RouteInformationComposables.MapExpandedRoute(null, null, composer, 0)
    }
}
