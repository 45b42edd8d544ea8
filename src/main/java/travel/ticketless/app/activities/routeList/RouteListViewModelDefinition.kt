/*
 * A Koin definition that builds RouteListViewModel from the scope's settings provider and coupon
 * cache.
 */
package travel.ticketless.app.activities.routeList

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.transit.routes.CouponCache
import app.settings.AppSettingsProvider

/**
 * Creates a [RouteListViewModel] from dependencies resolved in the scope.
 */
class RouteListViewModelDefinition :
    Lambda<RouteListViewModel>(2), (Scope, ParametersHolder) -> RouteListViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): RouteListViewModel {
        // The view model reads client.defaultOperatorId from these settings when it is
        // constructed, so that value sets the first agency listed.
        val settingsProvider = scope.get<AppSettingsProvider>()
        val couponCache = scope.get<CouponCache>()
        return RouteListViewModel(settingsProvider, couponCache)
    }
}
