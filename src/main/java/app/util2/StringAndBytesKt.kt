/*
 * Provides a byte comparison that accumulates every difference, and a capitalize that changes only
 * a lowercase first character, using the default locale.
 */
package app.util2

import java.util.Locale

// Visits every byte regardless of where the arrays differ.
internal fun ByteArray.constantTimeEquals(b: ByteArray): Boolean {
  if (size != b.size) return false

  var result = 0
  for (i in indices) {
    result = result or (this[i].toInt() xor b[i].toInt())
  }
  return result == 0
}

internal fun String.capitalize(): String {
  val locale = Locale.getDefault()
  return replaceFirstChar {
    if (it.isLowerCase()) {
      val localizedUppercase = it.toString().uppercase(locale)
      if (localizedUppercase.length > 1) {
        if (it == '\u0149') {
          localizedUppercase
        } else {
          localizedUppercase[0] + localizedUppercase.substring(1).lowercase(Locale.ROOT)
        }
      } else {
        val uppercase = it.uppercase()
        if (localizedUppercase == uppercase) it.titlecaseChar().toString() else localizedUppercase
      }
    } else {
      it.toString()
    }
  }
}
