package app.ui2

/** One alert as MonthDayAdapter's alert mode lists it: its title and, when it has one, its detail text. */
class AlertState(@JvmField val title: CharSequence, @JvmField val detail: CharSequence?)
