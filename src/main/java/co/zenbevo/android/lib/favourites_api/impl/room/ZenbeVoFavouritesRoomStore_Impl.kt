package co.zenbevo.android.lib.favourites_api.impl.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import favouritesdao.FavouriteLocationDao
import favouritesdao.FavouriteLocationDao_Impl
import favouritesdao.TransitStopDao
import favouritesdao.TransitStopDao_Impl
import favouritesmigration.FavouritesAutoMigration
import favouritesroom.FavouritesOpenHelperDelegate
import java.util.HashMap
import java.util.HashSet

internal class ZenbeVoFavouritesRoomStore_Impl : ZenbeVoFavouritesRoomStore() {
  /**
   * Each DAO is created on first use and then reused for the life of this database.
   */
  private val _favouriteDao: Lazy<TransitStopDao> = lazy {
    TransitStopDao_Impl(this)
  }

  private val _locationDao: Lazy<FavouriteLocationDao> = lazy {
    FavouriteLocationDao_Impl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Schema version 2 goes to the delegate. RoomOpenHelper checks the two identity hashes against
    // the ones stored in the file when it opens.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        FavouritesOpenHelperDelegate(this, 2, false), "19fd85bc33fcccab9a1e2175e81a2a12",
        "d5a4caf1a48346201d74e02d160188d5")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // Only these two tables are tracked, so observed queries re-run when either changes. There are
    // no shadow tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Favourite",
        "FavouriteLocation")
  }

  override fun favouriteDao(): TransitStopDao = _favouriteDao.value

  override fun locationDao(): FavouriteLocationDao = _locationDao.value

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(FavouritesAutoMigration(3, 5, 4))
    return _autoMigrations
  }

  /**
   * The auto-migration needs no spec class, so the set is empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  /**
   * Each DAO's type converters are listed so Room can check they were supplied.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(TransitStopDao::class.java, TransitStopDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FavouriteLocationDao::class.java, FavouriteLocationDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }
}
