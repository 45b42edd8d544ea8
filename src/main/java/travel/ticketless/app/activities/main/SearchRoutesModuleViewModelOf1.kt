/*
 * Builds a RouteListViewModel from an AppSettingsProvider and a CouponCache, each resolved by type
 * from the Koin scope and passed to the constructor in that order. A missing definition for either
 * one throws.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import app.transit.routes.CouponCache
import app.settings.AppSettingsProvider
import travel.ticketless.app.activities.routeList.RouteListViewModel

class SearchRoutesModuleViewModelOf1 : Function2<Scope, DefinitionParameters,
    RouteListViewModel> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): RouteListViewModel {
    val settings: AppSettingsProvider = scope.get()
    val couponCache: CouponCache = scope.get()
    return RouteListViewModel(settings, couponCache)
  }
}
