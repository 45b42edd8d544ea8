/*
 * String helpers for ticket screens: a hex-digit pattern, ticket number grouping, email checking
 * and a coloured support message.
 */
@file:JvmName("TextFormats")

package app.ticket.display

import android.content.Context
import android.text.SpannedString
import android.util.Patterns
import app.util2.toColoredSpannable

val HEX_PATTERN = Regex("^[0-9A-Fa-f]+$")

fun String.formatTicketNumber(): String {
    var text = this
    // Only 18-character strings are grouped 6-4-4-4, so "123456789012345678" becomes "123456 7890
    // 1234 5678". Strings of any other length are returned unchanged.
    if (text.length == 18) {
        text = "${text.substring(0, 6)} ${text.substring(6, 10)} ${text.substring(10, 14)} ${text.substring(14, 18)}"
    }
    return text
}

fun String.isValidEmail() = Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String.buildSupportMessage(
    context: Context,
): SpannedString {
    val format = context.getString(R.string.error_contact_support_format)
    return context.applicationInfo.loadLabel(context.packageManager).let {
        // The format receives the app's label and the receiver wrapped in pipes.
        String.format(format, it, "|$this|").toColoredSpannable(
            context = context,
            colorId = R.color.ticketless_primary_text,
        ).let {
            SpannedString(it)
        }
    }
}
