package alloperators

import operatorlist.OperatorListRepository
import operatorlist.OperatorListScope

/**
 * The nearby-operators list source of the purchase scope (PurchaseOperatorListFactoryDefinition2),
 * bound as the OperatorListRepository the operator list fragments take, around the operator
 * list's scoped repository [cache]; nothing calls a member of it.
 */
class AllOperatorViewModel(val cache: OperatorListScope) : OperatorListRepository
