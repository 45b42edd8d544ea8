/*
 * An RxJava Function that reshapes results by mode: mode 0 wraps stops in a list model, mode 1
 * flattens nested lists by exactly one level, and any other mode decodes a route calendar list
 * from gzip-compressed JSON bytes.
 */
package app.transit2

import app.transit.model.TransitRouteCalendarListModelRoom
import co.zenbevo.android.lib.json_utx.JsonDefaults
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.transit_api.model.TransitRouteCalendarListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import io.reactivex.rxjava3.functions.Function
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream

class ResponseMapper(@JvmField val mode: Int) : Function<Any, Any> {

    constructor(store: ZenbeVoTransitRoomStore) : this(2)

    override fun apply(response: Any): Any = when (mode) {
        0 -> TransitStopListModel(response as List<TransitStopModel>)
        1 -> (response as List<List<Any?>>).flatten()
        else -> {
            // The calendar list is stored as gzip-compressed JSON
            val entity = response as TransitRouteCalendarListModelRoom
            val json = JsonDefaults.json
            val decompressed = GZIPInputStream(ByteArrayInputStream(entity.calendarData))
            // readText pulls the whole decompressed payload into one UTF-8 String, and use then
            // closes the reader and the streams beneath it.
            val str = decompressed.bufferedReader().use(BufferedReader::readText)
            json.decodeFromString(TransitRouteCalendarListModel.Companion.serializer(), str)
        }
    }

    /**
     * Shared instances for the two modes that need no store, so callers need not build a mapper
     * per stream.
     */
    companion object {
        @JvmField
        val STOP_LIST = ResponseMapper(0)

        @JvmField
        val FLATTEN = ResponseMapper(1)
    }
}
