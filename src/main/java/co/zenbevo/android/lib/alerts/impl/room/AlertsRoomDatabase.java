package co.zenbevo.android.lib.alerts.impl.room;

import app.alerts3.AlertDaoImpl;
import app.alerts3.AlertTypeDaoImpl;
import room.RoomDatabase;

/**
 * Subclasses supply both DAOs, one for alerts and one for alert types.
 */
public abstract class AlertsRoomDatabase extends RoomDatabase {
	public abstract AlertDaoImpl alertDao();

	public abstract AlertTypeDaoImpl alertTypeDao();
}
