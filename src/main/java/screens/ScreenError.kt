package screens

/**
 * The state of a screen whose load failed with [error].
 */
data class ScreenError(val error: Throwable)
