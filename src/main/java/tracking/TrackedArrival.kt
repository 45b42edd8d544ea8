package tracking

import arrivals.ArrivalRequest

/** The arrival being tracked (watched) by the user, as [ArrivalTracker] publishes it: which arrival, at which stop, and whether it is a departure. */
typealias TrackedArrival = ArrivalRequest
