package calendardata

import androidx.room.RoomDatabase
import co.zenbevo.android.lib.json_utx.JsonDefaults
import co.zenbevo.android.lib.transit_api.model.TransitRouteCalendarListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel
import io.reactivex.rxjava3.core.Single
import java.io.ByteArrayOutputStream
import java.time.Clock
import java.util.zip.GZIPOutputStream

/**
 * The route calendars: [remote] fetches them, [store] keeps them (gzip-compressed JSON rows, read
 * back by ResponseMapper), [config] says how long a stored one stays fresh.
 */
class CalendarDataSource(
    val clock: Clock,
    val config: Any,
    val store: RoomDatabase,
    val remote: Remote,
) {
    /** Fetches the calendars of a route in one direction. */
    fun interface Remote {
        fun fetch(routeId: String, direction: TransitStopDirectionModel): Single<TransitRouteCalendarListModel>
    }

    /** Stores the fetched [calendars] of the route and direction, stamped now, and hands them on. */
    fun store(routeId: String, direction: TransitStopDirectionModel, calendars: Any): Single<Any> =
        Single.fromCallable {
            val model = calendars as TransitRouteCalendarListModel
            val json = JsonDefaults.json.encodeToString(TransitRouteCalendarListModel.serializer(), model)
            val bytes = ByteArrayOutputStream()
            GZIPOutputStream(bytes).use { it.write(json.toByteArray()) }
            val statement = store.compileStatement(
                "INSERT OR REPLACE INTO `TransitRouteCalendarList` (`routeId`,`direction`,`calendarData`,`timestamp`) VALUES (?,?,?,?)"
            )
            statement.bindString(1, routeId)
            statement.bindString(2, direction.name)
            statement.bindBlob(3, bytes.toByteArray())
            statement.bindLong(4, clock.millis())
            statement.use { it.executeInsert() }
            model
        }
}
