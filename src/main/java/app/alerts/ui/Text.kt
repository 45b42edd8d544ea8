/*
 * Two byte-level helpers: a test for any letter or non-ASCII character, and a four-byte big-endian
 * int writer.
 */
package app.alerts.ui

import buffer.ByteSink

internal fun String.hasNonAsciiLetter() = any { it.code >= 128 || Character.isLetter(it) }

internal fun writeIntBigEndian(value: Int, sink: ByteSink) {
    sink.writeByte((value ushr 24).toByte())
    sink.writeByte((value ushr 16).toByte())
    sink.writeByte((value ushr 8).toByte())
    sink.writeByte(value.toByte())
}
