// Stand-in for datatransport's SQLiteEventStore internals that app/callbacks/MultiTypeCallback.kt
// (kinds 15 and 17 and the default of execute) names: the served transport-runtime keeps them private
// or package-private. Only the members that code calls; nothing in the app creates an EventStore.
package persistence

import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent

/** A step run on a value of the store (a database, a cursor). */
interface StoreFunction<T, U> {
    fun apply(input: T): U
}

/** One metadata row of an event. */
data class EventMetadata(val name: String, val value: String)

interface EventStore {
    val config: Config

    fun loadEvents(database: SQLiteDatabase, context: TransportContext, limit: Int): MutableList<PersistedEvent>

    fun getDatabase(): SQLiteDatabase

    fun recordLogEventDropped(count: Long, reason: LogEventDropped.Reason, logSource: String)

    interface Config {
        val loadBatchSize: Int
    }

    companion object {
        /** The events' ids as an SQL list: "(4,9,12)". */
        @JvmStatic
        fun toIdList(events: Iterable<*>): String =
            events.joinToString(",", "(", ")") { (it as PersistedEvent).id.toString() }
    }
}
