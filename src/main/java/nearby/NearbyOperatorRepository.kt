package nearby

import operatorlist.OperatorListFactory
import operatorlist.OperatorListScope

/**
 * The all-operators list source of the purchase scope (PurchaseOperatorListFactoryDefinition1, also
 * bound as OperatorListFactory), around the operator list's scoped repository [cache]; nothing
 * calls a member of it.
 */
class NearbyOperatorRepository(val cache: OperatorListScope) : OperatorListFactory
