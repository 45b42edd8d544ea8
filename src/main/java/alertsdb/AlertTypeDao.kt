package alertsdb

import app.alerts3.AlertTypeModelRoom
import io.reactivex.rxjava3.core.Completable

/** The alert_type table of the alerts database (co.zenbevo.android.lib.alerts.impl.room.AlertsRoomDatabase). */
internal interface AlertTypeDao {
    /** Stores these alert types, replacing stored ones of the same type. */
    fun insertAll(types: List<AlertTypeModelRoom>): Completable
}
