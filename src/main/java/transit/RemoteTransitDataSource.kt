package transit

import app.transit.stops.RoutesApi
import transitapi.TransitDataSource

/**
 * The transit data source over the transit API [api] (app.di.definitions.ModuleLambda 5 registers it, also as
 * TransitDataSource).
 */
class RemoteTransitDataSource(@JvmField val api: RoutesApi) : TransitDataSource
