@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serial.text

import kotlinx.serialization.json.internal.printQuoted

/** JSON string quoting as kotlinx.serialization writes object keys (quotes and escapes). */
object QuotedStrings {
    @JvmStatic
    fun appendQuoted(value: String, builder: StringBuilder) {
        builder.printQuoted(value)
    }
}
