/*
 * Koin definition lambda that builds a FavouritesMigration from six scope dependencies: Context,
 * AccountProvider, AppConfig, StopQueryDao, LocationSource and a java.time.Clock.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import stopquery.StopQueryDao
import account.AccountProvider
import android.content.Context
import app.di.modules2.LocationSource
import app.favourites2.FavouritesMigration
import app.viewmodel2.AppConfig
import java.time.Clock
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class SingleDefinitionDefault1 : Lambda<FavouritesMigration>(2), Function2<Scope, DefinitionParameters, FavouritesMigration> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): FavouritesMigration {
        // The six lookups run in constructor order and ending with the Clock inline; one missing
        // registration makes Koin throw and no migration object is created.
        val context = single.get<Context>()
        val accountProvider = single.get<AccountProvider>()
        val appConfig = single.get<AppConfig>()
        val stopQueryDao = single.get<StopQueryDao>()
        val locationSource = single.get<LocationSource>()
        return FavouritesMigration(context, accountProvider, appConfig, stopQueryDao, locationSource, single.get<Clock>())
    }
}
