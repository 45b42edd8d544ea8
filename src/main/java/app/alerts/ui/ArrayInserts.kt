/*
 * Helpers that return new arrays rather than changing the receiver: one inserts a key and value
 * side by side, one removes such a pair, and one removes a single element. The file also maps Java
 * TLS protocol names to OkHttp's TlsVersion, throwing on any other name, and reads a five-bit
 * field from an Int.
 */
package app.alerts.ui

import okhttp3.TlsVersion

/**
 * Makes a copy two slots longer: elements before index stay put, the rest shift right by two, and
 * key then value fill the gap; for example [a, b].insertPair(1, k, v) gives [a, k, v, b].
 */
internal fun Array<Any?>.insertPair(index: Int, key: Any?, value: Any?): Array<Any?> {
    val result = arrayOfNulls<Any?>(size + 2)
    copyInto(result, 0, startIndex = 0, endIndex = index)
    copyInto(result, index + 2, startIndex = index, endIndex = size)
    result[index] = key
    result[index + 1] = value
    return result
}

internal fun Array<Any?>.removePair(index: Int): Array<Any?> {
    val result = arrayOfNulls<Any?>(size - 2)
    copyInto(result, 0, startIndex = 0, endIndex = index)
    copyInto(result, index, startIndex = index + 2, endIndex = size)
    return result
}

internal fun Array<Any?>.removeElement(index: Int): Array<Any?> {
    val result = arrayOfNulls<Any?>(size - 1)
    copyInto(result, 0, startIndex = 0, endIndex = index)
    copyInto(result, index, index + 1, size)
    return result
}

fun String.tlsVersionForJavaName() = when (this) {
    "TLSv1.3" -> TlsVersion.TLS_1_3
    "TLSv1.2" -> TlsVersion.TLS_1_2
    "TLSv1.1" -> TlsVersion.TLS_1_1
    "TLSv1" -> TlsVersion.TLS_1_0
    "SSLv3" -> TlsVersion.SSL_3_0
    else -> throw IllegalArgumentException("Unexpected TLS version: $this")
}

/**
 * Keeps only the low five bits after the shift, so the result is 0 to 31; for example
 * 0b1100000.extractBits(5) is 3.
 */
fun Int.extractBits(shift: Int) = (this shr shift) and 31
