/*
 * A Room database whose generated implementation supplies the CustomLocationDao.
 */
package co.zenbevo.android.lib.agencies_api.impl.room;

import app.agencies.query.CustomLocationDao;
import androidx.room.RoomDatabase;

public abstract class AgencyRoomDatabase extends RoomDatabase {
	public abstract CustomLocationDao customLocationDao();
}
