package eventlogging

import android.util.Log
import eventmodel.AnalyticsEvent
import events.EventLogger

/** Writes each analytics event to the app's log, one line per event. */
class EventLoggerImpl : EventLogger {
    fun log(event: AnalyticsEvent) {
        Log.i(TAG, "${event.date} ${event.id} operator=${event.operatorId} success=${event.success} " +
                "value=${event.value} details=${event.details}" + (event.parentId?.let { " parent=$it" } ?: ""))
    }

    private companion object {
        const val TAG = "AnalyticsEvent"
    }
}
