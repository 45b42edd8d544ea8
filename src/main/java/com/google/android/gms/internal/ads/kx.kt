package com.google.android.gms.internal.ads

/**
 * The program's own holder (minified kx) under the package its caller imports: app/util2/WireParser's
 * readers leave what they decoded here, a for a 32-bit varint, b for a 64-bit varint, c for an
 * object (bytes or a message).
 */
class kx {
    @JvmField
    var a: Int = 0

    @JvmField
    var b: Long = 0L

    @JvmField
    var c: Any? = null
}
