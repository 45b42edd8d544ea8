package searchevents

/** The user picked one of the results. */
data object ResultPicked : SearchEvent
