package app.common

import android.util.Size
import quirks.SizeQuirk

/** The size quirks in force and the union of the sizes they allow. */
class SizeFilter(val quirks: List<SizeQuirk>) {
    val supportedSizes: Set<Size> = quirks.flatMapTo(HashSet()) { it.supportedSizes }
}
