package app.consent

/**
 * Receives each frame's values from an animator (ui.animation2) it owns.
 */
fun interface CryptoParams {
    fun onValueUpdated(values: Any)
}
