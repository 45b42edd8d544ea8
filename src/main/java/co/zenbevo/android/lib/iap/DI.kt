package co.zenbevo.android.lib.iap

import analytics.AnalyticsFeatureType
import org.koin.dsl.module

/**
 * Registers AnalyticsFeatureType as a singleton built from one injected dependency.
 */
internal val iapModule = module {
    single {
        AnalyticsFeatureType(get())
    }
}
