package mapmarker

/**
 * An item shown on the map: a transit stop, place, custom location or vehicle marker.
 */
abstract class MapItem
