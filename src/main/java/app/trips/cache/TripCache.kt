package app.trips.cache

/**
 * The ticketing-type resolver in the role the main module also registers it under
 * (app.routeinformation.internal.ConfigLambda 26); nothing calls a member through this type.
 */
interface TripCache
