package com.google.android.gms.internal.play_billing

import com.google.android.gms.internal.ads.kx

/**
 * The program's own message schema (minified L_2) under the package its caller imports, as
 * app/util2/WireParser uses it: b makes a new message, e merges the bytes from position up to limit
 * into it, a makes it immutable once parsed.
 */
interface L_2 {
    fun b(): Any

    fun e(message: Any, data: ByteArray, position: Int, limit: Int, registers: kx)

    fun a(message: Any)
}
