package app.map.marker;

/**
 * Declares an empty abstract class with no members or behavior.
 */
public abstract class ArrivalStateReducer {
}
