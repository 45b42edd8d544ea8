package app.main

/** The stop codes a comma-separated list names (StopArrivalMapper case 10); null when it names none. */
data class ArrivalEvents(val codes: List<String>?)
