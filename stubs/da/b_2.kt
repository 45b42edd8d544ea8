// Stand-in for the Mobile Ads interstitial load callback (play-services-ads is not served).
package da

abstract class b_2<T> {
    /** The load failed with [error]. */
    open fun g(error: R9.i_2) {}

    /** [ad] has loaded. */
    open fun h(ad: T) {}
}
