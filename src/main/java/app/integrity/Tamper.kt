package app.integrity

/** A tamper state that blocks the user (the reservations screen shows its block panel for it). */
interface Tamper
