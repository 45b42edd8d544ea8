package app.routes

import app.di.definitions.RouteRepositoryImpl

/**
 * The route-list screens' service over the route repository (app.auth.di.KoinDefinitions case 6
 * builds it from the bound RouteRepository).
 */
class RouteService(val repository: RouteRepositoryImpl)
