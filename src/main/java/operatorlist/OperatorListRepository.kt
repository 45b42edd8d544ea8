package operatorlist

/**
 * Holds the operator list's state for the purchase scope, shared by the list fragments.
 */
interface OperatorListRepository
