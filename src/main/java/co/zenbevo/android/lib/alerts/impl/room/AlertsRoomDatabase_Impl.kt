/*
 * Connects the alerts Room database to SQLite. createOpenHelper builds the helper from the
 * caller's configuration and passes this object, as OpenHelperDelegate.Callbacks, into the
 * delegate. The invalidation tracker watches the alert and alert_type tables, which are the same
 * two tables clearAllTables empties. The two DAOs are built only when first requested and are
 * bound to this database.
 */
package co.zenbevo.android.lib.alerts.impl.room

import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import opendelegate.OpenHelperDelegate
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.alerts3.AlertDaoImpl
import app.alerts3.AlertTypeDaoImpl
import app.transit2.SchemaMigration

internal class AlertsRoomDatabase_Impl : AlertsRoomDatabase(), OpenHelperDelegate.Callbacks {
    /**
     * Each lazy DAO is created once on first access and then reused for the life of this database
     * object.
     */
    private val _alertDao: Lazy<AlertDaoImpl> = lazy { AlertDaoImpl(this) }

    private val _alertTypeDao: Lazy<AlertTypeDaoImpl> = lazy { AlertTypeDaoImpl(this) }

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: RoomOpenHelper = RoomOpenHelper(
            config,
            OpenHelperDelegate(this, 5),
            "a1b2c698937138f7208223fbbc8f1f5b", "563dcc8a720e2e999f226d070746fdc1"
        )
        val _helperConfig = SupportSQLiteOpenHelper.Configuration(
            config.context, config.name, _openCallback, false,
            false
        )
        // Uses the factory from the configuration, so the caller decides which SQLite
        // implementation opens the file.
        return config.sqliteOpenHelperFactory.create(_helperConfig)
    }

    public override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
        val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
        // No shadow tables or views are registered, so only changes to these two named tables
        // trigger invalidation.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "alert", "alert_type")
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(AlertDaoImpl::class.java, emptyList())
        _typeConvertersMap.put(AlertTypeDaoImpl::class.java, emptyList())
        return _typeConvertersMap
    }

    /**
     * Returns an empty set, so Room requires no AutoMigrationSpec classes.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    /**
     * The autoMigrationSpecs argument is never read. A fresh list with the two SchemaMigration
     * entries is built on every call.
     */
    public override fun getAutoMigrations(autoMigrationSpecs:
            Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList()
        _autoMigrations.add(SchemaMigration(3, 4, 11))
        _autoMigrations.add(SchemaMigration(4, 5, 12))
        return _autoMigrations
    }

    override fun alertTypeDao(): AlertTypeDaoImpl {
        return _alertTypeDao.value
    }

    override fun alertDao(): AlertDaoImpl {
        return _alertDao.value
    }

    /** Empties both tables in one transaction, then reclaims the space. */
    public override fun clearAllTables() {
        val _db = openHelper.writableDatabase
        // Both deletes run in a single transaction, so either both tables are emptied or neither
        // is. Backticks quote the table names.
        runInTransaction { listOf("alert", "alert_type").forEach { _db.execSQL("DELETE FROM `$it`") } }
        // Forces a full WAL checkpoint so the deletions reach the main file before VACUUM rewrites
        // it.
        _db.query("PRAGMA wal_checkpoint(FULL)").close()
        // SQLite refuses VACUUM inside a transaction, so the step is skipped when the caller
        // already holds one open.
        if (!_db.inTransaction()) _db.execSQL("VACUUM")
    }

    /**
     * A null callback list counts as empty here, and in the two callbacks below.
     */
    override fun onCreated(db: SupportSQLiteDatabase) = mCallbacks.orEmpty().forEach { it.onCreate(db) }

    override fun onOpened(db: SupportSQLiteDatabase) {
        // The connection is stored before the tracker is initialised, and both happen before user
        // onOpen callbacks run.
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks.orEmpty().forEach { it.onOpen(db) }
    }

    override fun onDestructiveMigration(db: SupportSQLiteDatabase) = mCallbacks.orEmpty().forEach { it.onDestructiveMigration(db) }
}
