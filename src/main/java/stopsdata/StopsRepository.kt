package stopsdata

/**
 * The stops repository the nearby-vehicles view model (productvariants.ProductVariantListViewModel)
 * is built with: the transit store's stop repository, a root singleton (app.di.ModuleDsl case 18;
 * app.handlers.ActionHandler names it StopsRepository too).
 */
typealias StopsRepository = app.transit.stops.TransitStopRepository
