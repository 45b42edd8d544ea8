package app.map.marker

/**
 * A change to the vehicle markers on the map: add, update or remove one vehicle.
 */
sealed class MarkerBase
