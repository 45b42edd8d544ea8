/*
 * Navigation content callback that renders a route screen for the stored table, choosing the
 * screen by caseIndex.
 */
package app.map

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope
import eu.wewox.lazytable.d_2
import travel.ticketless.app.activities.routeInformation.composable.RouteInformationComposables
import kotlin.jvm.functions.Function4

class LazyTableScreenLambda(
    val table: d_2,
    val caseIndex: Int
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
      scope: AnimatedContentScope,
      backStackEntry: NavBackStackEntry,
      composer: Composer,
      arg: Int
  ) {
    // A caseIndex of 0 shows the route information screen, and every other value, including
    // negative ones, shows the expanded timetable.
    when (caseIndex) {
      // The scope, back stack entry and int argument are ignored; nulls fill the first two
      // composable parameters and 0 the last.
      0 -> RouteInformationComposables.RouteInformationRoute(null, null, table, composer, 0)
      else -> RouteInformationComposables.TimetableExpandedRoute(null, null, table, composer, 0)
    }
  }
}
