package app.auth2

/**
 * State of the create-password form. Open for the Java subclasses of this package.
 */
abstract class LoadedState
