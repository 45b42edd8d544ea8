package searchevents

/** An item was picked while location is off. */
data object LocationRequired
