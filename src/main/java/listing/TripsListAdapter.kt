package listing

/**
 * The trip list's adapter as a trip picker (SelectTripsFragment) holds it; [T] is the trip the
 * user picks. ReserveActivity's scope binds trips.TripsAdapter under this type.
 */
interface TripsListAdapter<T>
