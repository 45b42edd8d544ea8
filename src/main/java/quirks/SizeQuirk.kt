package quirks

import android.util.Size

/** A device quirk that limits video recording to the sizes it lists. */
interface SizeQuirk {
    val supportedSizes: List<Size>
}
