package app.favourites2

import account.AccountProvider
import android.content.Context
import app.di.modules2.LocationSource
import app.viewmodel2.AppConfig
import java.time.Clock
import stopquery.StopQueryDao

/**
 * Moves the favourites of the older app's database into the favourites store. Built by
 * travel.ticketless.app.SingleDefinitionDefault1 with its dependencies in this order; the steps of the
 * migration read them from here ([repository] loads the stops of the old favourites' codes,
 * app.billing2.CompositeAdapter kind 4; [clock] stamps the new favourites; [context] holds the
 * preference that marks the migration done).
 */
class FavouritesMigration(
    val context: Context,
    val accountProvider: AccountProvider,
    val appConfig: AppConfig,
    val repository: StopQueryDao,
    val locationSource: LocationSource,
    val clock: Clock,
)
