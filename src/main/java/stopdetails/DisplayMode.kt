package stopdetails

/** How the arrivals at a stop are listed: arrivals only, departures only, grouped by route group, or one plain list. */
abstract class DisplayMode

object ArrivalsMode : DisplayMode()

object DeparturesMode : DisplayMode()

object GroupedMode : DisplayMode()

object ListMode : DisplayMode()
