/*
 * Registers GooglePlayIAPProvider with Koin as one shared instance that can also be resolved as a
 * BillingConnectionListener.
 */
package co.zenbevo.android.lib.iap_google_play

import billing.BillingConnectionListener
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.bind
import org.koin.dsl.module

internal val iapGooglePlayModule = module {
    singleOf(::GooglePlayIAPProvider) { bind<BillingConnectionListener>() }
}
