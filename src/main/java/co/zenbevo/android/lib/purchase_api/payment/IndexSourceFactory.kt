/*
 * Supplies a Koin definition that, when resolved, pulls the ticket API, payment interactor and
 * account provider from the scope and wires them into a new IndexSource.
 */
package co.zenbevo.android.lib.purchase_api.payment

import account.AccountProvider
import billing.PaymentInteractor
import app.index.IndexSource
import purchasedata.PurchaseService as TicketApi
import org.koin.core.definition.Definition

/**
 * Koin definition that builds an [IndexSource] from the dependencies registered in the scope.
 */
internal class IndexSourceFactory {
    /**
     * The three get lookups run only when Koin resolves the returned lambda, so all three types
     * must be registered in the scope by then.
     */
    operator fun invoke(): Definition<IndexSource> = {
        val ticketApi = get<TicketApi>()
        val paymentManager = get<PaymentInteractor>()
        val accountProvider = get<AccountProvider>()

        IndexSource(
                delegate = ticketApi,
                source = paymentManager,
                converter = accountProvider
        )
    }
}
