package transit

import app.transit.stops.RoutesApi
import transitapi.TransitProvider

/**
 * The transit provider over the transit API [api] (app.di.definitions.ModuleLambda 5 registers it, also as
 * TransitProvider).
 */
class RemoteTransitProvider(@JvmField val api: RoutesApi) : TransitProvider
