package app.agencyinfo.transforms

/**
 * The type an activity scope shares its trip-plan definition by (registered scoped, resolved from
 * the scope's [app.infopanel.TripSearchDefinition]); ArrivalsFragment takes it from the scope.
 */
interface TripPlanRepository
