/*
 * Holds every group's operations, flattened and limited to providers the client config allows, and
 * finds a billing entry's operation through the group its key belongs to. Both lookups also reject
 * an operation whose identifier the config disallows.
 */
package app.index

import billing.BillingResults
import payment.OperationGroup
import billing.PaymentInteractor
import payment.PaymentMethodOperation
import app.config2.ClientConfigSource
import app.device.DeviceUtils
import paymentsettings.PaymentSettings as ConfigContext
import io.reactivex.rxjava3.core.Single

/**
 * The list view is filtered once, at construction, by each entry's provider.
 */
class ReadOnlyIndexList(list: ArrayList<OperationGroup>, private val context: ConfigContext) : List<BillingResults> by list.flatten().filter({ DeviceUtils.isProviderAllowed((context as ClientConfigSource).client, it.provider) }), PaymentInteractor {

    // Maps every entry key to the group it came from; empty when there are no groups.
    private val entriesByKey: Map<String, OperationGroup> = try {
        // A key present in several groups maps to the later group, because the right-hand map wins
        // in the sum.
        list.map { group ->
            group.associate { it.key to group }
        }.reduce { entries, acct -> entries + acct }
    } catch (e: UnsupportedOperationException) {
        emptyMap()
    }

    override fun find(index: BillingResults): PaymentMethodOperation? =
        entriesByKey[index.key]?.findOperation(index).apply {
            if (this == null || !DeviceUtils.isProviderAllowed((context as ClientConfigSource).client, this.identifier)) {
                return null
            }
        }

    // A missing or disallowed operation gives false; otherwise the answer comes from the
    // operation's own isAvailable.
    fun findSingle(index: BillingResults): Single<Boolean> {
        return entriesByKey[index.key]?.findOperation(index).apply {
            if (this == null || !DeviceUtils.isProviderAllowed((context as ClientConfigSource).client, this.identifier)) {
                return Single.just(false)
            }
        }?.let {
            return it.isAvailable()
        }?: Single.just(false)
    }
}
