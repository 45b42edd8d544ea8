/*
 * Encodes a string as an OkHttp request body in the charset named by its media type. It falls back
 * to UTF-8 and adds "; charset=utf-8" to a type that names no charset; a null type stays null.
 * reportError casts the reporter, so any other ErrorReporter implementation throws
 * ClassCastException.
 */
package app.alerts.ui

import app.errors.ErrorReporter
import java.nio.charset.Charset
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.checkOffsetAndCount

fun String.toRequestBody(r: MediaType?): RequestBody {
    var ar = r
    var charset: Charset = Charsets.UTF_8
    if (ar != null) {
        val c = ar.charset(null)
        if (c == null) {
            ar = "$ar; charset=utf-8".toMediaTypeOrNull()
        } else {
            charset = c
        }
    }
    val bytes = this.toByteArray(charset)
    val byteCount = bytes.size
    checkOffsetAndCount(bytes.size.toLong(), 0, byteCount.toLong())
    return bytes.toRequestBody(ar, 0, byteCount)
}

fun ErrorReporter.reportError(e: Throwable, chainToPrevious: Boolean = false, sentNonFatalLog: Boolean = false) =
    (this as DefaultErrorReporter).report(e, chainToPrevious, sentNonFatalLog)
