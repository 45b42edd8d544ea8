package bundles

import android.os.Bundle
import androidx.core.os.bundleOf

/** Builds a Bundle from key-value pairs. */
object BundleFactory {
    @JvmStatic
    fun create(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    @JvmStatic
    fun of(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
