package app.util2

import app.settings.AppSettings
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

@JvmOverloads
fun lenientFormat(template: String, vararg args: Any?): String {
    // The arguments are replaced in place by their string forms
    @Suppress("UNCHECKED_CAST")
    val args = args as Array<Any?>

    var i = 0
    val length = args.size
    while (i < length) {
        // Every argument is turned into a string up front, so a failing toString yields a marker
        // instead of aborting the whole format.
        args[i] = lenientToString(args[i])
        i++
    }

    // Rough capacity guess of 16 characters per argument on top of the template.
    val builder = StringBuilder(template.length + 16 * args.size)
    var templateStart = 0

    // start substituting the arguments into the '%s' placeholders
    i = 0
    while (i < args.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(args[i++])
        // Skip past the two characters of "%s".
        templateStart = placeholderStart + 2
    }
    builder.append(template, templateStart, template.length)

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.size) {
        // Leftover arguments are listed after the text, so lenientFormat("a %s", 1, 2) gives "a 1
        // [2]".
        builder.append(" [")
        builder.append(args[i++])
        while (i < args.size) {
            builder.append(", ")
            builder.append(args[i++])
        }
        builder.append(']')
    }

    return builder.toString()
}

private fun lenientToString(o: Any?): String {
    return if (o == null) {
        "null"
    } else try {
        // If toString throws, a marker such as "<Type@hash threw ExceptionType>" stands in for the
        // argument and the exception is logged.
        o.toString()
    } catch (e: Exception) {
        // Default toString() behavior - see Object.toString()
        val objectToString = (o.javaClass.getName() + '@'.toString() + Integer.toHexString(System.identityHashCode(o)))
        Logger.getLogger("com.google.common.base.Strings")
            .logp(
                Level.WARNING,
                "com.google.common.base.Strings",
                "lenientToString",
                "Exception during lenientFormat for $objectToString",
                e
            )
        "<" + objectToString + " threw " + e.javaClass.name + ">"
    }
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
