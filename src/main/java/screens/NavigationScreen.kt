package screens

/**
 * A destination of a screen's navigation graph. Each destination is a serializable singleton,
 * equal to every other instance of its own class.
 */
abstract class NavigationScreen
