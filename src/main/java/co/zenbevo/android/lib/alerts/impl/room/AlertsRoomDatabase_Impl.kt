package co.zenbevo.android.lib.alerts.impl.room

import A.a_2
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import delegates.OpenHelperDelegate
import p3.c_2
import p3.k
import u3.b_2
import app.alerts3.AlertDaoImpl
import app.alerts3.AlertTypeDaoImpl
import app.alerts3.BillingResults
import app.alerts3.FavouritesRepository

public class AlertsRoomDatabase_Impl : AlertsRoomDatabase() {
    /**
     * The default Kotlin lazy is synchronized, so each DAO is built once on first access and then
     * reused.
     */
    private val _alertDao: Lazy<AlertDaoImpl> = lazy(BillingResults(this, 0))

    private val _alertTypeDao: Lazy<AlertTypeDaoImpl> = lazy(BillingResults(this, 1))

    public override fun createOpenHelper(config: c_2): b_2 {
        val _openCallback: a_2 = a_2(
            config,
            OpenHelperDelegate(this, 5, false),
            "a1b2c698937138f7208223fbbc8f1f5b", "563dcc8a720e2e999f226d070746fdc1"
        )
        val _helperConfig: Nb.a_2 = Nb.a_2(
            config.a, config.b, _openCallback, false,
            false
        )
        return config.c.f(_helperConfig)
    }

    public override fun createInvalidationTracker(): k {
        // Both maps are empty, so change tracking covers only the alert and alert_type tables.
        val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
        val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
        return k(this, _shadowTablesMap, _viewTables, "alert", "alert_type")
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        // Neither DAO needs a type converter.
        _typeConvertersMap.put(AlertDaoImpl::class.java, emptyList())
        _typeConvertersMap.put(AlertTypeDaoImpl::class.java, emptyList())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        // Empty: no auto-migration here needs a spec class.
        val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    public override fun getAutoMigrations(autoMigrationSpecs:
            Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList()
        // Entries are listed in ascending order of their first two arguments (3, 4 then 4, 5), so
        // consecutive steps stay adjacent.
        _autoMigrations.add(FavouritesRepository(3, 4, 2))
        _autoMigrations.add(FavouritesRepository(4, 5, 3))
        return _autoMigrations
    }

    override fun getAlertTypeDao(): AlertTypeDaoImpl {
        return _alertTypeDao.value
    }

    override fun getAlertDao(): AlertDaoImpl {
        return _alertDao.value
    }
}
