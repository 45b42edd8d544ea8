package location

/**
 * The location manager under its short name.
 */
typealias LocationManager = LocationManager2
