package transit

import app.transit.stops.RoutesApi
import transitapi.TransitLookup

/**
 * The transit lookup over the transit API [api] (app.di.definitions.ModuleLambda 5 registers it, also as
 * TransitLookup).
 */
class RemoteTransitLookup(@JvmField val api: RoutesApi) : TransitLookup
