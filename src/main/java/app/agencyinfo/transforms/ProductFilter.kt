package app.agencyinfo.transforms

/**
 * The arrivals list's adapter as the info panel's modules bind it (a secondary type of its
 * definition) and as ArrivalsFragment receives it.
 */
interface ProductFilter
