/*
 * Helpers for HTTP method checks and for building messages from a template with %s placeholders.
 * lenientFormat first turns every argument into a string through lenientToString, then substitutes
 * the arguments in order.
 */
package app.alerts.ui

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Only GET and HEAD map to false; every other method string, including unknown or lowercase ones,
 * counts as needing a body.
 */
fun requiresBody(method: String): Boolean = when (method) {
    "GET", "HEAD" -> false
    else -> true
}

@Suppress("UNCHECKED_CAST")
fun lenientFormat(template: String, vararg args: Any?): String {
    // Each argument is replaced in place in the vararg array by its string form, so the appends
    // below only ever see strings.
    var i = 0
    var builder: StringBuilder
    while (i < args.size) {
        (args as Array<Any?>)[i] = lenientToString(args.get(i))
        i++
    }

    // Capacity allows 16 characters per argument beyond the template length; the builder still
    // grows if that is too small.
    builder = StringBuilder(template.length + 16 * args.size)
    var templateStart = 0
    i = 0
    var placeholderStart: Int
    while (i < args.size) {
        // Extra %s markers beyond the argument count stay literal. Example: "a%sb" with (1, 2)
        // gives "a1b [2]", because the leftover 2 goes into the bracketed tail.
        placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(args.get(i))
        templateStart = placeholderStart + 2
        i++
    }

    builder.append(template, templateStart, template.length)

    if (i < args.size) {
        builder.append(" [").append(args.get(i++))
        while (i < args.size) {
            builder.append(", ").append(args.get(i++))
        }
        builder.append(']')
    }

    return builder.toString()
}

/**
 * Null yields "null". If toString throws an Exception, a warning is logged and a fallback is
 * returned, built from the class name, '@', the hex identity hash and the thrown class name.
 */
fun lenientToString(o: Any?): String {
    if (o == null) {
        return "null"
    }
    try {
        return o.toString()
    } catch (e: Exception) {
        var objectToString =
            o.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(o))
        Logger.getLogger("com.google.common.base.Strings").logp(
            Level.WARNING, "com.google.common.base.Strings", "lenientToString",
            "Exception during lenientFormat for $objectToString", e
        )
        return "<$objectToString threw ${e.javaClass.name}>"
    }
}
