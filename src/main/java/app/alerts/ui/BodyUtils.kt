package app.alerts.ui

import app.errors.ErrorReporter
import java.nio.charset.Charset

fun String.toRequestBody(r: ph.r_2?): ph.w_2 {
    var ar = r
    var charset: Charset = Charsets.UTF_8
    if (ar != null) {
        val c = ar.a(null)
        // With no charset, the body is encoded as UTF-8 and the media type is reparsed with that
        // charset appended.
        if (c == null) {
            ar = MediaTypes.parseOrNull("$ar; charset=utf-8")
        } else {
            charset = c
        }
    }
    val bytes = this.toByteArray(charset)
    val byteCount = bytes.size
    qh.b_2.c(bytes.size, 0, byteCount)
    return ph.w_2(ar, byteCount, bytes, 0)
}

fun ErrorReporter.reportError(e: Throwable, chainToPrevious: Boolean = false, sentNonFatalLog: Boolean = false) =
    (this as DefaultErrorReporter).report(e, chainToPrevious, sentNonFatalLog)
