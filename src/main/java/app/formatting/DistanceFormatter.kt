package app.formatting

/**
 * The holder app.passengers.PassengersCallback (any kind but 0) tells whether the view is
 * navigating on its own.
 */
class DistanceFormatter {
    var isAutoNavigating: Boolean = false
}
