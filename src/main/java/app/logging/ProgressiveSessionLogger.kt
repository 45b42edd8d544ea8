package app.logging

/** Message helpers for session logging. */
object ProgressiveSessionLogger {
    /** label + value, e.g. "Overread allowed size end=40". */
    @JvmStatic
    fun describe(value: Int, label: String): String = "$label$value"
}
