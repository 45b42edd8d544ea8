/*
 * Koin definition lambda that builds a PayloadCache around the AccountProvider found in the
 * calling scope.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import cache.PayloadCache
import account.AccountProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class SingleDefinition11 : Lambda<PayloadCache>(2), Function2<Scope, DefinitionParameters, PayloadCache> {

    /**
     * Resolution fails with a Koin exception if no AccountProvider is registered; the parameters
     * argument is never read.
     */
    override fun invoke(single: Scope, parameters: DefinitionParameters): PayloadCache {
        val accountProvider = single.get<AccountProvider>()
        return PayloadCache(accountProvider)
    }
}
