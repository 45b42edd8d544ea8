package dravovia

/** A day's header in the reservations list; [separated] is false for the first day. */
data class DateHeader(val title: String, val separated: Boolean)
