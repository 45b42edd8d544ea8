package app.favourites

/** The favourites widget's data as other components resolve it (the secondary type of its single). */
interface FavouritesWidgetStore {
    /**
     * Per widget id: true while an arrivals load started by [startWorker] is under way, so a redraw
     * shows the widget as loaded; a widget with no entry is drawn as loading.
     */
    val widgetFlags: MutableMap<Int, Boolean>

    /** Stops the widget's arrivals load and drops its flag. */
    fun clearWidget(widgetId: Int)

    /** Starts the background load of arrivals of the stop [primaryCode] for the widget. */
    fun startWorker(widgetId: Int, primaryCode: String)
}
