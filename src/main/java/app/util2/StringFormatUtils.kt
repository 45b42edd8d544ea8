package app.util2

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Pattern

object StringFormatUtils {

    /**
     * getDimension returns pixels, so dividing by the density gives dp: 48 px at density 3.0 is 16
     * dp.
     */
    @Composable
    fun dimenResToDp(@DimenRes resId: Int): Float {
        val context = LocalContext.current
        val density = LocalDensity.current
        return context.resources.getDimension(resId) / density.density
    }

    /**
     * Works like String.format, but a Spanned argument for %s keeps its spans in the result.
     */
    fun formatSpanned(template: String, vararg args: Any?): SpannedString {
        val locale = Locale.getDefault()
        val templateArgs = args.copyOf()
        val tpl = SpannableStringBuilder(template)

        // Find each format specifier in turn and replace it with its formatted argument
        var firstUnusedArgPosition = 0
        // Group 1 is an "N$" index or "<", group 2 the flags, width and precision, and group 3 the
        // conversion, where t or T takes one more letter.
        val pattern = Pattern.compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])")
        var i = 0
        while (i < tpl.length) {
            // The matcher is created again each pass because tpl is changed by the replacement
            // below.
            val matcher = pattern.matcher(tpl)
            if (!matcher.find(i)) {
                break
            }

            val m0Start = matcher.start()
            val m0End = matcher.end()

            val m1 = matcher.group(1) ?: ""
            val m2 = matcher.group(2) ?: ""
            val m3 = matcher.group(3)

            val replacement: CharSequence = when {
                // "%%" and "%n" use no argument.
                m3 == "%" -> "%"
                m3 == "n" -> "\n"
                else -> {
                    // A plain specifier takes the next argument, and "N$" is 1-based, so "%2$s"
                    // reads index 1. An index outside args, or "<" before any argument (index -1),
                    // throws.
                    val argPosition: Int = if (m1 == "") {
                        firstUnusedArgPosition++
                        firstUnusedArgPosition - 1
                    } else if (m1 == "<") {
                        // "<" reuses the previous argument
                        firstUnusedArgPosition - 1
                    } else {
                        m1.substring(0, m1.length - 1).toInt() - 1
                    }

                    val argObject = templateArgs[argPosition]
                    // A Spanned argument for %s is kept as is so that its spans survive
                    if (m3 == "s" && argObject is Spanned) {
                        argObject
                    } else {
                        // Only the flags and conversion are passed on, with a single argument, so
                        // the index part must not be included.
                        String.format(locale, "%$m2$m3", argObject)
                    }
                }
            }

            tpl.replace(m0Start, m0End, replacement)
            // Skip over the replacement part
            i = m0Start + replacement.length
        }

        val result = SpannedString(tpl)
        return result
    }

    /**
     * Lenient `%s` formatting in the manner of Guava's `Strings.lenientFormat`: each `%s` in [template]
     * takes the next argument, and arguments left over are appended in square brackets.
     */
    fun formatLenient(template: String, vararg args: Any?): String {
        // The arguments are replaced in place by their string forms
        @Suppress("UNCHECKED_CAST")
        val formattedArgs = args as Array<Any?>
        // Each argument becomes its string form, and null becomes "null".
        for (i in formattedArgs.indices) {
            val arg = formattedArgs[i]
            formattedArgs[i] = if (arg == null) {
                "null"
            } else {
                try {
                    arg.toString()
                } catch (e: Exception) {
                    // A throwing toString becomes a marker such as "<ClassName@1b6d3586 threw
                    // ExceptionName>", so formatting still completes.
                    val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("com.google.common.base.Strings").logp(
                        Level.WARNING,
                        "com.google.common.base.Strings",
                        "lenientToString",
                        "Exception during lenientFormat for $objectToString",
                        e
                    )
                    "<" + objectToString + " threw " + e.javaClass.name + ">"
                }
            }
        }
        // start substituting the arguments into the '%s' placeholders
        val builder = StringBuilder(template.length + 16 * args.size)
        var templateStart = 0
        var i = 0

        // Stops when the arguments or the "%s" placeholders run out. Unused placeholders stay
        // literal: ("%s %s", 1) gives "1 %s".
        while (i < formattedArgs.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(formattedArgs[i++])
            // Skips the two characters of "%s".
            templateStart = placeholderStart + 2
        }
        builder.append(template, templateStart, template.length)

        // if we run out of placeholders, append the extra args in square braces
        if (i < formattedArgs.size) {
            // Leftover arguments go in brackets: ("a %s", 1, 2, 3) gives "a 1 [2, 3]".
            builder.append(" [")
            builder.append(formattedArgs[i++])
            while (i < formattedArgs.size) {
                builder.append(", ").append(formattedArgs[i++])
            }
            builder.append(']')
        }

        return builder.toString()
    }
}
