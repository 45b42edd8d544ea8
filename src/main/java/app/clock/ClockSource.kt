package app.clock

/** The name app.media's classes use for Play services' Clock. */
typealias ClockSource = com.google.android.gms.common.util.Clock
