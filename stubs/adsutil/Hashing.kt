// Stand-in for the Mobile Ads library's string hashing helper (play-services-ads-api, which holds the public Mobile
// Ads classes, is not served): the digest of a string's UTF-8 bytes as lowercase hex, or null when the algorithm is
// not available.
package adsutil

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Hashing {
    @JvmStatic
    fun digest(text: String, algorithm: String): String? = try {
        MessageDigest.getInstance(algorithm).digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    } catch (e: NoSuchAlgorithmException) {
        null
    }
}
