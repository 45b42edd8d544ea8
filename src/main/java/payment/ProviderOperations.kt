package payment

import billing.BillingResults

/**
 * One provider's [operations] as an [OperationGroup]: each is the way to pay of its own type and
 * provider (its identifier), and handles the ways to pay of that type and provider.
 */
class ProviderOperations(private vararg val operations: PaymentMethodOperation) : OperationGroup {

    private data class Way(override val type: String, override val provider: String) : BillingResults

    override fun iterator(): Iterator<BillingResults> = operations.map { Way(it.type, it.identifier) }.iterator()

    override fun findOperation(index: BillingResults): PaymentMethodOperation? =
        operations.firstOrNull { index.matches(Way(it.type, it.identifier)) }
}
