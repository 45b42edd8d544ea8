package widgetviews

/** What the favourites widget shows below its stop header. */
sealed class ArrivalsState

/** No load is under way: the widget shows progress and asks for its stop's arrivals. */
object WidgetStateLoading : ArrivalsState()

/** The stop is drawn and its arrivals are being loaded. */
object WidgetStateLoaded : ArrivalsState()

/** The loaded arrivals are stored and shown in the list. */
object WidgetStateArrivals : ArrivalsState()

/** The stop has no arrivals expected. */
object WidgetStateEmpty : ArrivalsState()

/** Loading the arrivals failed; a tap on the message tries again. */
object WidgetStateError : ArrivalsState()
