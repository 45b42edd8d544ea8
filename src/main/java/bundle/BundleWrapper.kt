/*
 * Collects string and boolean values into one Bundle exposed as bundle, with index-style
 * assignment for non-null strings.
 */
package bundle

import android.os.Bundle

class BundleWrapper {

    val bundle: Bundle = Bundle()

    fun putString(key: String?, value: String?) {
        bundle.putString(key, value)
    }

    fun putBoolean(key: String?, value: Boolean) {
        bundle.putBoolean(key, value)
    }

    operator fun set(key: String?, value: String) = putString(key, value)
}
