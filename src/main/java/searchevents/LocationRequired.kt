package searchevents

/** An item was picked while location is off: the search state machine's pick. */
typealias LocationRequired = ResultPicked
