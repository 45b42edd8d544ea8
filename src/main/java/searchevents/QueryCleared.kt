package searchevents

/** The user cleared the search text. */
data object QueryCleared : SearchEvent
