/*
 * No-op callback that ignores the BundleWrapper it receives and returns Unit.
 */
package co.zenbevo.android.lib.analytics

import bundle.BundleWrapper
import kotlin.jvm.functions.Function1

/** Empty block used by AnalyticsService.log. */
internal object AnalyticsServiceLog1 : Function1<BundleWrapper, Unit> {
    override fun invoke(msg: BundleWrapper) = Unit
}
