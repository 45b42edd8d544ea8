/*
 * Fills each "%s" of a template with the next argument's string form, never failing on a bad
 * argument. Every argument is first turned into a string by lenientToString: null becomes "null",
 * and a toString that throws is logged as a warning and replaced by the class name, identity hash
 * and exception name in angle brackets. Any arguments left after the placeholders run out are
 * appended in square brackets.
 */
package app.util2

import java.util.logging.Level
import java.util.logging.Logger

@JvmOverloads
fun lenientFormat(template: String, vararg args: Any?): String {
    // The arguments are replaced in place by their string forms
    @Suppress("UNCHECKED_CAST")
    val args = args as Array<Any?>

    var i = 0
    val length = args.size
    while (i < length) {
        args[i] = lenientToString(args[i])
        i++
    }

    val builder = StringBuilder(template.length + 16 * args.size)
    var templateStart = 0

    // start substituting the arguments into the '%s' placeholders
    i = 0
    // For example, "%s of %s" with 1, 2, 3 gives "1 of 2 [3]". With fewer arguments than
    // placeholders, the leftover "%s" stay as written.
    while (i < args.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(args[i++])
        templateStart = placeholderStart + 2
    }
    builder.append(template, templateStart, template.length)

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.size) {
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
