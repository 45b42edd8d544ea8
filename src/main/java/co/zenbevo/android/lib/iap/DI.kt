package co.zenbevo.android.lib.iap

import billing.BillingConnectionListener
import iap.PurchaseSourceHolder
import org.koin.dsl.module

/**
 * Registers PurchaseSourceHolder as a singleton built from one injected dependency.
 */
internal val iapModule = module {
    single {
        PurchaseSourceHolder(get<BillingConnectionListener>())
    }
}
