package app.favourites2

import account.AccountProvider
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.alerts2.MultiLambda
import app.auth.AuthRunnable
import app.billing2.CompositeAdapter
import app.config.settings.BackgroundTask
import app.di.modules2.LocationSource
import app.favourites.FavouritesManager
import app.util2.TicketlessPrefs
import app.viewmodel2.AppConfig
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock
import java.util.concurrent.Callable
import stopquery.StopQueryDao
import tasks.StartupTask

/**
 * Moves the favourite stops of the older app's database into the favourites store, once: the
 * legacy rows are read, their stops fetched by code, and each stop is written through the
 * favourites manager. Opening the legacy database where the older app never ran makes an empty
 * one, whose missing favourite table counts as nothing to migrate.
 */
class FavouritesMigration(
    val context: Context,
    accountProvider: AccountProvider,
    val appConfig: AppConfig,
    /** The transit stop repository, bound under this type. */
    val repository: StopQueryDao,
    locationSource: LocationSource,
    val clock: Clock,
) : SQLiteOpenHelper(context, "transit.db", null, 1), StartupTask {

    /** The favourites repository is bound as a LocationSource. */
    val favouritesManager: FavouritesManager = locationSource as FavouritesManager

    /** The legacy tables belong to the older app: none are made here. */
    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /** The legacy database keeps whatever version the older app left; it is only read. */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Runs off the main thread. The migrated flag is set only when every favourite was written, so
     * a failed migration is tried again at the next start.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val migrated = TicketlessPrefs.getPreferences(context).getBoolean("key_favourites_migrated", false)
        val result: Single<Boolean> =
            if (!appConfig.isEnabled || migrated) {
                Single.just(false)
            } else {
                Single.fromCallable(BackgroundTask(14, this) as Callable<Any>)
                    .map(FavouriteRowMapper.queryAll)
                    .map(FavouriteRowMapper(this))
                    .onErrorComplete(FavouriteRowMapper.isMissingTable)
                    .flatMapSingle { items -> CompositeAdapter(4, this).apply(items) as SingleSource<Any> }
                    .flattenAsObservable { pairs -> pairs as List<Pair<FavouriteItem, TransitStopModel>> }
                    .concatMapCompletable { pair -> FavouriteStopMapper(this).apply(pair) as Completable }
                    .andThen(Completable.fromAction(AuthRunnable(7, this)))
                    .toSingleDefault(true)
            }
        result
            .subscribeOn(Schedulers.io())
            .subscribe({ done -> MultiLambda(this).invoke(done) }, { })
    }
}
