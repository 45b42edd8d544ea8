/*
 * Exposes the Google banner and interstitial ad unit ids as properties. Each is read through
 * RemoteConfigDelegate from the remote config keys banner_ad_unit_id and interstitial_ad_unit_id.
 */
package ads

import app.config2.RemoteConfigSources
import co.zenbevo.android.lib.remote_config.impl.RemoteConfigValue
import app.delegates.RemoteConfigDelegate

class AdUnitConfig(sources: Sequence<Any?>) : RemoteConfigSources(sources) {

    val googleBannerAdUnitId by RemoteConfigDelegate(this, RemoteConfigValue("banner_ad_unit_id", null, 6, 5))
    val googleInterstitialAdUnitId by RemoteConfigDelegate(this, RemoteConfigValue("interstitial_ad_unit_id", null, 6, 5))
}
