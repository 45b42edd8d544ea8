/*
 * Supplies the concrete database behind ZenbeVoTransitRoomStore: each DAO and store is built
 * lazily on first access and then reused, and the invalidation tracker watches the five transit
 * tables. The open helper is created from the Room configuration with OpenHelperDelegate as its
 * callback. That delegate calls back into onCreated, onOpened and onDestructiveMigration, which
 * forward to any registered Room callbacks, and onOpened also records the database and starts
 * invalidation tracking. clearAllTables deletes the rows of the same five tables inside one
 * transaction and then compacts the file.
 */
package co.zenbevo.android.lib.transit_api.impl.room

import opendelegate.OpenHelperDelegate

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import app.transit2.SchemaMigration
import app.transit2.TransitDaos
import app.transit2.TransitLinkDaos
import transitdao.TransitCalendarStore
import transitdao.TransitJoinDao
import transitdao.TransitRouteStore
import transitdao.TransitStopDao
import transitdao.TransitStopRouteDao

import android.content.Context

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet


/**
 * Concrete database class; it is also the Callbacks target handed to OpenHelperDelegate in
 * createOpenHelper.
 */
class ZenbeVoTransitRoomStore_Impl : ZenbeVoTransitRoomStore(), OpenHelperDelegate.Callbacks {
  /**
   * Kotlin lazy is synchronized by default, so each DAO is created once even when the accessors
   * are called from several threads, and every later call returns that same instance.
   */
  @JvmField
  val stopDaoLazy: Lazy<TransitStopDao> = lazy {
    TransitStopDao(this)
  }

  @JvmField
  val transitStopRouteStoreLazy: Lazy<TransitStopRouteDao> = lazy {
    TransitLinkDaos(this)
  }

  @JvmField
  val transitJoinDaoLazy: Lazy<TransitJoinDao> = lazy {
    TransitDaos(this)
  }

  @JvmField
  val transitRouteStoreLazy: Lazy<TransitRouteStore> = lazy {
    TransitRouteStore(this)
  }

  @JvmField
  val transitCalendarStoreLazy: Lazy<TransitCalendarStore> = lazy {
    TransitCalendarStore(this)
  }

  public override fun transitJoinDao(): TransitJoinDao = transitJoinDaoLazy.value

  /**
   * The tracker watches these five table names, which match the tables cleared below; the two
   * empty maps declare no shadow tables and no views.
   */
  public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      HashMap(0), HashMap(0), "TransitStop", "TransitStopRouteJoin", "TransitRoute",
      "TransitRouteModel", "TransitRouteCalendarList")

  /**
   * The factory from the configuration builds the helper around RoomOpenHelper, which receives the
   * delegate and the two fixed strings; opening the database through it leads to the onCreated and
   * onOpened callbacks below.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback = RoomOpenHelper(config, OpenHelperDelegate(this, 1),
        "2cea77a749363f76880a5a16572f0368", "82854cead98213241bd1a08e32b32c0f")
    val context: Context = config.context
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false)
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * Three auto-migrations are returned in this fixed order; autoMigrationSpecs is not read, as no
   * specs are required.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations = ArrayList<Migration>()
    _autoMigrations.add(SchemaMigration(5, 6, 1))
    _autoMigrations.add(SchemaMigration(6, 7, 2))
    _autoMigrations.add(SchemaMigration(7, 8, 3))
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    return HashSet()
  }

  /**
   * Each DAO type is mapped to an empty list, declaring that none of them needs a type converter.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    val _noConverters = emptyList<Class<*>>()
    _typeConvertersMap.put(TransitStopDao::class.java, _noConverters)
    _typeConvertersMap.put(TransitStopRouteDao::class.java, _noConverters)
    _typeConvertersMap.put(TransitJoinDao::class.java, _noConverters)
    _typeConvertersMap.put(TransitRouteStore::class.java, _noConverters)
    _typeConvertersMap.put(TransitCalendarStore::class.java, _noConverters)
    return _typeConvertersMap
  }

  public override fun transitCalendarStore(): TransitCalendarStore = transitCalendarStoreLazy.value

  public override fun transitRouteStore(): TransitRouteStore = transitRouteStoreLazy.value

  public override fun stopDao(): TransitStopDao = stopDaoLazy.value

  public override fun transitStopRouteStore(): TransitStopRouteDao = transitStopRouteStoreLazy.value

  /** Empties every table in one transaction, then reclaims the space. */
  public override fun clearAllTables() {
    val _db = openHelper.writableDatabase
    try {
      beginTransaction()
      _db.execSQL("DELETE FROM `TransitStop`")
      _db.execSQL("DELETE FROM `TransitRoute`")
      _db.execSQL("DELETE FROM `TransitStopRouteJoin`")
      _db.execSQL("DELETE FROM `TransitRouteModel`")
      _db.execSQL("DELETE FROM `TransitRouteCalendarList`")
      setTransactionSuccessful()
    } finally {
      // The checkpoint and VACUUM run in finally, so they also happen when a DELETE throws. VACUUM
      // is skipped while a transaction is still open on the connection, because SQLite refuses to
      // vacuum inside one.
      endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /** The open helper's delegate reports here that the database was created. */
  override fun onCreated(db: SupportSQLiteDatabase) {
    // mCallbacks may be null when no Room callbacks were registered.
    mCallbacks?.forEach { it.onCreate(db) }
  }

  /** The open helper's delegate reports here that the database is open; observers start here. */
  override fun onOpened(db: SupportSQLiteDatabase) {
    // mDatabase is set before invalidation tracking starts on this connection, and registered
    // callbacks run last.
    mDatabase = db
    internalInitInvalidationTracker(db)
    mCallbacks?.forEach { it.onOpen(db) }
  }

  /** The open helper's delegate reports here that every table was dropped. */
  override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
    mCallbacks?.forEach { it.onDestructiveMigration(db) }
  }
}
