package nearbyoperators

import app.operatorlist.OperatorListRepositoryFactory
import operatorlist.OperatorListScope

/**
 * The operator list's repository factory of the purchase scope (PurchaseOperatorListFactoryDefinition3,
 * also bound as OperatorListRepositoryFactory), around the operator list's scoped repository
 * [cache]; nothing calls a member of it.
 */
class NearbyOperatorViewModel(val cache: OperatorListScope) : OperatorListRepositoryFactory
