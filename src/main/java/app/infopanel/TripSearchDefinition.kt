package app.infopanel

/**
 * The type the map and trip-search scopes resolve their shared definition by; PanelViewContract and
 * ScopedType extend it.
 */
interface TripSearchDefinition
