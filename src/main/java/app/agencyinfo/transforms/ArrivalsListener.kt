package app.agencyinfo.transforms

/** The arrivals list's adapter as a listener of the stop's arrivals; nothing calls a member. */
interface ArrivalsListener
