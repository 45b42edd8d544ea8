// Stand-in for the Google Mobile Ads SDK's ad request builder state (play-services-ads-api is not
// served): the test device ids and the network extras bundles, keyed by adapter class name, that
// an ad request is built from.
package ads

import android.os.Bundle

class AdHolder {
    val testDeviceIds: MutableSet<String> = HashSet()
    val extras = Bundle()
}
