/*
 * Room database implementation for the agency and custom_location tables. createOpenHelper wraps
 * an OpenHelperDelegate whose callbacks come back to this class, so database creation, opening and
 * destructive migration are forwarded to the registered callbacks. This class also declares the
 * invalidation tracker, two chained auto-migrations and the DAO's required converters.
 * clearAllTables wipes both tables and then compacts the database file.
 */
package co.zenbevo.android.lib.agencies_api.impl.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.agencies.query.CustomLocationDao
import app.transit2.SchemaMigration
import opendelegate.OpenHelperDelegate
import java.util.HashMap
import java.util.HashSet

internal class AgencyRoomDatabase_Impl : AgencyRoomDatabase(), OpenHelperDelegate.Callbacks {
  /**
   * Lazy builds the DAO on the first customLocationDao call and reuses it afterwards, and its
   * default synchronized mode gives concurrent first callers a single instance.
   */
  private val _customLocationDao: Lazy<CustomLocationDao> = lazy {
    CustomLocationDao(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, OpenHelperDelegate(this, 4),
        "e0e5a2bb1d09f34769ef8ff9ac88b89e", "c3f31281aad3c039d031fea412145c09")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context,
        config.name, _openCallback, false, false)
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only these two tables are tracked, and the maps stay empty because there are no shadow
    // tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "agency", "custom_location")
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // The two migrations chain version 6 to 7 and then 7 to 8.
    val _autoMigrations: MutableList<Migration> = mutableListOf(SchemaMigration(6, 7, 5), SchemaMigration(7, 8, 6))
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> =
      HashSet<Class<out AutoMigrationSpec>>()

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(CustomLocationDao::class.java, CustomLocationDao.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun customLocationDao(): CustomLocationDao = _customLocationDao.value

  /** Empties both tables in one transaction, custom locations first, then reclaims the space. */
  public override fun clearAllTables() {
    // The database is fetched before the try, so if opening it fails, no transaction is ended.
    val _db = openHelper.writableDatabase
    try {
      beginTransaction()
      _db.execSQL("DELETE FROM `custom_location`")
      _db.execSQL("DELETE FROM `agency`")
      setTransactionSuccessful()
    } finally {
      endTransaction()
      // Runs after the commit so the deleted rows leave the write-ahead log, and the cursor is
      // closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  override fun onCreated(db: SupportSQLiteDatabase) {
    mCallbacks?.forEach { it.onCreate(db) }
  }

  override fun onOpened(db: SupportSQLiteDatabase) {
    // mDatabase is set before the tracker and the callbacks run, so they see the open connection.
    mDatabase = db
    internalInitInvalidationTracker(db)
    mCallbacks?.forEach { it.onOpen(db) }
  }

  override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
    mCallbacks?.forEach { it.onDestructiveMigration(db) }
  }
}
