/*
 * Parses HTTP/1.x and ICY status lines into OkHttp StatusLine objects, and reads theme attributes
 * with a default or an exception. Every malformed line raises ProtocolException. The theme helpers
 * share resolveThemeAttribute, which returns null for an unresolved attribute.
 */
package app.alerts.ui

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import okhttp3.Protocol
import okhttp3.internal.http.StatusLine
import java.net.ProtocolException

internal fun parseStatusLine(statusLine: String): StatusLine {
	// H T T P / 1 . 1   2 0 0   T e m p o r a r y   R e d i r e c t
	// 0 1 2 3 4 5 6 7 8 9 ...
	var httpVersion = Protocol.HTTP_1_0
	var codeStart: Int

	// For "HTTP/1.1 200 OK" the code starts at index 9 and the message is "OK"; an ICY line keeps
	// HTTP_1_0 and its code starts at index 4.
	if (statusLine.startsWith("HTTP/1.")) {
		if (statusLine.length < 9 || statusLine[8] != ' ') {
			throw ProtocolException("Unexpected status line: $statusLine")
		}
		httpVersion = when (statusLine[7]) {
			'0' -> Protocol.HTTP_1_0
			'1' -> Protocol.HTTP_1_1
			else -> throw ProtocolException("Unexpected status line: $statusLine")
		}
		codeStart = 9
	} else if (statusLine.startsWith("ICY ")) {
		codeStart = 4
	} else {
		throw ProtocolException("Unexpected status line: $statusLine")
	}

	if (statusLine.length < codeStart + 3) {
		throw ProtocolException("Unexpected status line: $statusLine")
	}
	
	val code = try {
		statusLine.substring(codeStart, codeStart + 3).toInt()
	} catch (e: NumberFormatException) {
		throw ProtocolException("Unexpected status line: $statusLine")
	}

	var message = ""
	// A line that ends right after the code, like "HTTP/1.1 200", gets an empty message; otherwise
	// a space must follow the code.
	if (statusLine.length > codeStart + 3) {
		if (statusLine[codeStart + 3] != ' ') {
			throw ProtocolException("Unexpected status line: $statusLine")
		}
		message = statusLine.substring(codeStart + 4)
	}

	return StatusLine(httpVersion, code, message)
}

internal fun resolveThemeAttribute(@AttrRes attrRes: Int, context: Context): TypedValue? {
	val resolvedAttr = TypedValue()
	// Passing true resolves references, so an attribute that points at another resource yields the
	// final value.
	val resolved = context.theme.resolveAttribute(attrRes, resolvedAttr, true)
	return if (resolved) resolvedAttr else null
}

internal fun getThemeBoolean(
	context: Context, @AttrRes attrRes: Int, defaultValue: Boolean
): Boolean {
	val themeAttribute = resolveThemeAttribute(attrRes, context)
	// Only a value typed as boolean is read; an attribute of any other type gives the default.
	return if (themeAttribute != null && themeAttribute.type == TypedValue.TYPE_INT_BOOLEAN) {
		themeAttribute.data != 0
	} else defaultValue
}

internal fun getThemeValueOrThrow(
	@AttrRes attrRes: Int, context: Context, className: String
): TypedValue {
	val tv = resolveThemeAttribute(attrRes, context)
		?: throw IllegalArgumentException(
			String.format(
				"%1\$s requires a value for the %2\$s attribute to be set in your app theme. You " +
					"can either set the attribute in your theme or update your theme to inherit from " +
					"Theme.MaterialComponents (or a descendant).",
				className,
				context.resources.getResourceName(attrRes)
			)
		)
	return tv
}
