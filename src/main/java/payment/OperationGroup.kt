package payment

import billing.BillingResults

/**
 * One provider's ways to pay and the operation that handles them, as app.index.ReadOnlyIndexList takes them: the
 * list flattens the groups into their entries and keys each entry to its group.
 */
interface OperationGroup : Iterable<BillingResults> {
    /** The operation that handles index, or null when this group has none for it. */
    fun findOperation(index: BillingResults): PaymentMethodOperation?
}
