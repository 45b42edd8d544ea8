package servicedetails

/**
 * The service-details state shared by the galro vel screen's scope: one instance per scope,
 * built by [updates.ModuleHolderLocal] (app.di.ModuleDsl case 9).
 */
class ServiceDetailsStore
