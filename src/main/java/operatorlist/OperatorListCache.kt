package operatorlist

/**
 * The operator list's scoped repository of the purchase scope (PurchaseOperatorListScopedDefinition1,
 * also bound as OperatorListScope); nothing calls a member of it.
 */
class OperatorListCache : OperatorListScope
