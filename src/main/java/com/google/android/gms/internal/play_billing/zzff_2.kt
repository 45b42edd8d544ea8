package com.google.android.gms.internal.play_billing

/**
 * The program's own parse failure (minified zzff) that app/util2/WireParser throws: the library's
 * invalid-protocol-buffer exception zzhr with the factories the reader calls, b for a negative
 * length, c for a group without its end tag, d for a length past the end of the input.
 */
class zzff_2(message: String) : zzhr(message) {
    companion object {
        @JvmStatic
        fun b(): zzff_2 = zzff_2("CodedInputStream encountered an embedded string or message which claimed to have negative size.")

        @JvmStatic
        fun c(): zzff_2 = zzff_2("Failed to parse the message.")

        @JvmStatic
        fun d(): zzff_2 = zzff_2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
    }
}
