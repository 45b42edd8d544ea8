package operatorlist

/**
 * An event from the operator list: an operator was chosen, or the invite row was tapped.
 */
abstract class OperatorListEntry
