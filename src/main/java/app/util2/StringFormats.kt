package app.util2

import app.settings.AppSettings
import app.settings.allowedValues
import app.settings.defaultPosition
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

// The default position is stored as three comma-separated values.

fun AppSettings.defaultPositionZ(): Float {
    // Takes the third comma-separated value, so "1.5,2,3" gives 3.0. Fewer than three values
    // throws IndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
    return defaultPosition.split(",")[2].toFloat()
}

fun AppSettings.defaultPositionX(): Float {
    return defaultPosition.split(",")[0].toFloat()
}

fun AppSettings.defaultPositionY(): Float {
    return defaultPosition.split(",")[1].toFloat()
}

/**
 * Returns true when [value] is one of the allowed values, or when no values are listed.
 */
fun AppSettings.isAllowed(value: String): Boolean {
    // An empty list allows every value. The value is lowercased with Locale.ROOT before lookup, so
    // listed entries only match if they are stored in lowercase.
    return allowedValues.takeIf { it.isNotEmpty() }?.contains(value.lowercase(Locale.ROOT)) ?: true
}

/** The helpers above as static calls, under the names their callers use. */
object StringFormats {
    @JvmStatic
    fun lenientFormat(template: String, vararg args: Any?): String = app.util2.lenientFormat(template, *args)

    /** The default position's first value (x). */
    @JvmStatic
    fun getFirstValue(settings: AppSettings): Float = settings.defaultPositionX()

    /** The default position's second value (y). */
    @JvmStatic
    fun getSecondValue(settings: AppSettings): Float = settings.defaultPositionY()

    /** The default position's third value (z). */
    @JvmStatic
    fun getThirdValue(settings: AppSettings): Float = settings.defaultPositionZ()
}
