package ads

import android.view.View

/** A loaded banner ad: the ad's own view, which a banner layout holds in its container. */
typealias AdData = View
