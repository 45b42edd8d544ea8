package app.galrovel

/** The route-status screen's state is [Routes], named RoutesState where its callers build or read it. */
typealias RoutesState = Routes
