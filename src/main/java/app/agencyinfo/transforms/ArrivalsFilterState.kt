package app.agencyinfo.transforms

/** The route filter state of the arrivals list; the view model starts from a fresh one. */
class ArrivalsFilterState
