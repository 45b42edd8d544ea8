package co.zenbevo.android.lib.search_api.place.impl.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.placesdb.PlacesDao
import opendelegate.OpenHelperDelegate
import java.util.HashMap
import java.util.HashSet

internal class ZenbeVoPlacesRoomStore_Impl : ZenbeVoPlacesRoomStore(), OpenHelperDelegate.Callbacks {
  /**
   * The DAO is created on first use and then reused for the life of this database.
   */
  private val _placesRecordDao: Lazy<PlacesDao> = lazy {
    PlacesDao(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate's kind 3 is this schema. RoomOpenHelper checks the identity hash against the
    // one stored in the file when it opens.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        OpenHelperDelegate(this, 3), "df50699674cfd9f5af5dfe1b81226517",
        "df50699674cfd9f5af5dfe1b81226517")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // Only the Place table is tracked, so observed queries re-run when it changes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Place")
  }

  override fun placesRecordDao(): PlacesDao = _placesRecordDao.value

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  /**
   * The DAO is listed with an empty list, as it uses no type converters.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(PlacesDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /** Empties the Place table in one transaction, then reclaims the space. */
  public override fun clearAllTables() {
    val _db = openHelper.writableDatabase
    try {
      beginTransaction()
      _db.execSQL("DELETE FROM `Place`")
      setTransactionSuccessful()
    } finally {
      endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  override fun onCreated(db: SupportSQLiteDatabase) {
    mCallbacks?.forEach { it.onCreate(db) }
  }

  override fun onOpened(db: SupportSQLiteDatabase) {
    mDatabase = db
    internalInitInvalidationTracker(db)
    mCallbacks?.forEach { it.onOpen(db) }
  }

  override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
    mCallbacks?.forEach { it.onDestructiveMigration(db) }
  }
}
