package ads

import advertising.AdLoader

/**
 * The interstitial ad loader as screens inject it.
 */
typealias InterstitialAdManager = AdLoader
