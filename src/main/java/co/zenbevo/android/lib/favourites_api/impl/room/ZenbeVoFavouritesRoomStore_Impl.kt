/*
 * Backs the favourites store with a SQLite database over the Favourite and FavouriteLocation
 * tables. createOpenHelper gives the open helper an OpenHelperDelegate that calls back into this
 * class. Those callbacks keep the open database handle, start change tracking, and pass create,
 * open and destructive-migration events on to the registered callbacks. Each DAO is built on its
 * first request and then reused.
 */
package co.zenbevo.android.lib.favourites_api.impl.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.transit2.SchemaMigration
import favouritesdb.FavouriteLocationDao
import favouritesdb.TransitStopDao
import opendelegate.OpenHelperDelegate
import java.util.HashMap
import java.util.HashSet

internal class ZenbeVoFavouritesRoomStore_Impl : ZenbeVoFavouritesRoomStore(), OpenHelperDelegate.Callbacks {
  /**
   * Kotlin's default lazy is synchronized, so two threads that ask for the DAO at the same time
   * still share one instance.
   */
  private val _favouriteDao: Lazy<TransitStopDao> = lazy {
    TransitStopDao(this)
  }

  private val _locationDao: Lazy<FavouriteLocationDao> = lazy {
    FavouriteLocationDao(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate's kind 2 is this schema. RoomOpenHelper checks the two identity hashes against
    // the ones stored in the file when it opens.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        OpenHelperDelegate(this, 2), "19fd85bc33fcccab9a1e2175e81a2a12",
        "d5a4caf1a48346201d74e02d160188d5")
    // The two false arguments mean the file is not put in the no-backup directory and data loss is
    // not allowed during recovery.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    // The factory in the configuration decides how the file is opened. The returned helper does
    // not open the file until a database is first requested.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // Only these two tables are tracked for changes. There are no shadow tables or views, so both
    // maps stay empty.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Favourite",
        "FavouriteLocation")
  }

  override fun favouriteDao(): TransitStopDao = _favouriteDao.value

  override fun locationDao(): FavouriteLocationDao = _locationDao.value

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(SchemaMigration(3, 5, 4))
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  /**
   * Each DAO is listed with an empty list, as none uses type converters.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(TransitStopDao::class.java, emptyList())
    _typeConvertersMap.put(FavouriteLocationDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /** Empties both tables in one transaction, locations first (they reference Favourite), then reclaims the space. */
  public override fun clearAllTables() {
    val _db = openHelper.writableDatabase
    // If a delete throws, endTransaction still runs and rolls back, because
    // setTransactionSuccessful was never reached.
    try {
      beginTransaction()
      _db.execSQL("DELETE FROM `FavouriteLocation`")
      _db.execSQL("DELETE FROM `Favourite`")
      setTransactionSuccessful()
    } finally {
      endTransaction()
      // A full checkpoint moves the deletions from the write-ahead log into the main file before
      // the file is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when clearAllTables was called
      // within an outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  override fun onCreated(db: SupportSQLiteDatabase) {
    // mCallbacks may be null when no callbacks were registered, so the safe call skips forwarding
    // in that case.
    mCallbacks?.forEach { it.onCreate(db) }
  }

  override fun onOpened(db: SupportSQLiteDatabase) {
    // The handle is stored before the tracker starts, so tracking and the onOpen callbacks can
    // reach the open database through this store.
    mDatabase = db
    internalInitInvalidationTracker(db)
    mCallbacks?.forEach { it.onOpen(db) }
  }

  override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
    mCallbacks?.forEach { it.onDestructiveMigration(db) }
  }
}
