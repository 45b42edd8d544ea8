package com.google.android.gms.internal.play_billing

import com.google.android.gms.internal.ads.kx

/**
 * The program's own schema (minified E_2) that app/util2/WireParser reads groups with: t parses
 * into message from position until limit or the end-group tag endGroup, and returns the offset
 * just past what it read.
 */
interface E_2 : L_2 {
    fun t(message: Any, data: ByteArray, position: Int, limit: Int, endGroup: Int, registers: kx): Int
}
