package travel.ticketless.app.activities.triphistory.composable

import kotlin.jvm.internal.Lambda

// Maps a lazy list index to the content type of the trip at that index.
class TripHistoryItems2(val contentType: (Any?) -> Any?, val trips: List<Any?>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(trips[index])
}
