package vehicles

/**
 * The live-vehicle tracking module's cache of vehicle activity (BODS), one per app; the tracking
 * module (settings.ActionDispatcher kind 3) registers it as a single.
 */
class VehicleActivityCache
