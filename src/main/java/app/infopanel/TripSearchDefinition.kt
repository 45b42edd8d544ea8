package app.infopanel

import app.agencyinfo.transforms.TripPlanRepository

/**
 * The type the map and trip-search scopes resolve their shared definition by; PanelViewContract and
 * ScopedType extend it.
 */
interface TripSearchDefinition : TripPlanRepository
