/*
 * A Room database whose generated implementation supplies two DAOs, one for alerts and one for
 * alert types.
 */
package co.zenbevo.android.lib.alerts.impl.room;

import alertsdb.AlertDao;
import alertsdb.AlertTypeDao;
import androidx.room.RoomDatabase;

public abstract class AlertsRoomDatabase extends RoomDatabase {
	public abstract AlertDao alertDao();

	public abstract AlertTypeDao alertTypeDao();
}
