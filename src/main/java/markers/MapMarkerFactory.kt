package markers

/**
 * The map's marker factory, one per lookup in the main activity scope (app.di3.ModuleLambda);
 * nothing calls a member of it.
 */
class MapMarkerFactory
