package distance

/**
 * Formats distances for display (see app.alerts.ui.formatDistance); the implementation is a
 * MeasureHelper holding the context whose resources and locale it uses.
 */
interface DistanceContext
