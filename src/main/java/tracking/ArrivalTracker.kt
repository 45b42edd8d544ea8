package tracking

import arrivals.ArrivalsTracker

/** The live arrival tracking ([ArrivalsTracker]) under the name the stop arrivals view model takes it by. */
typealias ArrivalTracker = ArrivalsTracker

/** Which arrival is tracked now; empty when none is. */
fun ArrivalTracker.observeTrackedArrival() = observeSelection()
