package app.auth2

/**
 * Navigation and message events of the sign-in screen. Open for the Java subclasses of this
 * package.
 */
abstract class TextStyling
