package support

import app.store.SharedPrefsStore

/** Drops what the favourites widget's worker stored for one widget. */
object WidgetStateCleaner {

    /** Removes the widget's stored arrivals and the time they were fetched, so the next load fetches anew. */
    fun clear(store: SharedPrefsStore, widgetId: Int) {
        store.remove("widget_arrivals_$widgetId")
        store.remove("widget_timestamp_$widgetId")
    }
}
