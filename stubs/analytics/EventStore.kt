// Stand-in for part of Firebase Analytics' measurement service (internals of the served measurement library that
// the merged code in app/tasks/TaskRunner.kt names and that library keeps out of reach).
package analytics

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.android.gms.measurement.internal.b_2

/** The measurement database: [prepare] opens it; trigger URIs are kept in trigger_uris. */
class EventStore(service: b_2) : AnalyticsComponent(service) {
    private val helper = object : SQLiteOpenHelper(host.context, "google_app_measurement_local.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS trigger_uris (app_id TEXT NOT NULL, trigger_uri TEXT NOT NULL, timestamp_millis INTEGER NOT NULL, source INTEGER NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
    private var db: SQLiteDatabase? = null

    fun prepare() {
        db = helper.writableDatabase
    }

    fun isReady(): Boolean = db != null

    fun database(): SQLiteDatabase = db ?: helper.writableDatabase.also { db = it }
}
