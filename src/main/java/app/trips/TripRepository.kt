package app.trips

/**
 * The pass service in the role the main module also registers it under
 * (app.routeinformation.internal.ConfigLambda 25), and the trip history view model's repository.
 */
interface TripRepository
